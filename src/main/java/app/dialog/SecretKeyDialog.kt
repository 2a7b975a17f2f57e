/*
 * Shows a key-entry dialog that unlocks content by checking a typed key with the server. When
 * ZEditText reports the input complete, the key goes through Md5Hasher.hashPassword. It is then
 * sent to one of two endpoints, with parameter names chosen by secretMode. The result goes to a
 * callback that holds the UnlockListener and this dialog. The listener must be set, through
 * setListener or the property, before input completes. Dismissing also hides the soft keyboard.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import com.foalser.info.bd.R
import com.evrobex.jqlive.model.AnchorDynamicDetailBean
import com.evrobex.jqlive.model.AnchorDynamicDetailBeanResult
import com.evrobex.jqlive.model.CheckBuyBeanResult
import com.evrobex.jqlive.view.ZEditText
import app.net.NetworkApi
import app.net.Md5Hasher

class SecretKeyDialog(mCxt: Context, private val message: String, private val recommendId: String, private val secretMode: Boolean) :
    Dialog(mCxt, R.style.inputDialog) {

    /**
     * Holds the context passed in, not the theme-wrapped context that Dialog builds from the
     * style. The network calls use this one.
     */
    private val cxt: Context

    var listener: UnlockListener? = null

    interface UnlockListener {
        fun onSuccess(dynamicId: String)
        fun onDetailLoaded(detailBean: AnchorDynamicDetailBean?)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_unlock_dialog)
        findViewById<TextView>(R.id.tvContext)!!.text = message
        // The key field is made focusable and given focus as soon as the dialog content is
        // created.
        findViewById<ZEditText>(R.id.etKey)!!.isFocusableInTouchMode = true
        findViewById<ZEditText>(R.id.etKey)!!.isFocusable = true
        findViewById<ZEditText>(R.id.etKey)!!.requestFocus()
        findViewById<ZEditText>(R.id.etKey)!!.setOnEditCompleteListener(object : ZEditText.OnEditCompleteListener {
            override fun onComplete(text: String) {
                val params: MutableMap<String, Any> = mutableMapOf()
                // The secret mode sends "id" and "secretKey". The other mode sends "recommendId"
                // and "checkKey", hashed with a different second argument.
                if (secretMode) {
                    params["id"] = recommendId
                    params["secretKey"] = Md5Hasher.hashPassword(text, "SALT_PLACEHOLDER_1")
                } else {
                    params["recommendId"] = recommendId
                    params["checkKey"] = Md5Hasher.hashPassword(text, "SALT_PLACEHOLDER_2")
                }
                if (secretMode) {
                    // Secret mode passes the result to ReportVisibilityCallback through
                    // requestUserDiary. The other mode passes it to BuyCheckCallback through
                    // requestUserFact.
                    NetworkApi.requestUserDiary(cxt, 2, params, ReportVisibilityCallback(listener!!, this@SecretKeyDialog, AnchorDynamicDetailBeanResult::class.java))
                } else {
                    NetworkApi.requestUserFact(cxt, 3, params, BuyCheckCallback(listener!!, this@SecretKeyDialog, CheckBuyBeanResult::class.java))
                }
            }
        })
        findViewById<ZEditText>(R.id.etKey)!!.setOnEditTextChangeListener(object : ZEditText.OnEditTextChangeListener {
            override fun onTextChanged(key: String) {
                // Any edit clears the text in tvReport.
                findViewById<TextView>(R.id.tvReport)!!.text = ""
            }
        })
    }

    /**
     * Returns this, so the call can be chained with show().
     */
    fun setListener(listener: UnlockListener): SecretKeyDialog {
        this.listener = listener
        return this
    }

    override fun dismiss() {
        // The keyboard is hidden before super.dismiss(), while the focused view's window token is
        // still valid. With no focused view, a null token is passed.
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(currentFocus?.windowToken, 0)
        super.dismiss()
    }

    init {
        cxt = mCxt
    }
}
