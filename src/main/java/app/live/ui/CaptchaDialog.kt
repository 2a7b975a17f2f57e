/*
 * Shows an image captcha in a dialog and hands the typed text to listener when confirm is tapped.
 * Tapping the image fetches a fresh one from NetworkApi.generateCaptcha. The caller supplies the
 * first image URL and assigns listener, and the dialog dismisses itself after confirming.
 */
package app.live.ui

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatEditText
import app.net.NetworkApi
import app.net.ResultCallback
import app.net.SimpleTextWatcher
import app.res.ViewIds
import com.facebook.drawee.view.SimpleDraweeView
import com.foalser.info.bd.R
import com.evrobex.jqlive.model.GenerateCaptchaResult

class CaptchaDialog constructor(context: Context, private val imgUrl: String) : AlertDialog(context, 0), View.OnClickListener {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_pic_verify_code_dialog)

        window?.apply {
            this.setBackgroundDrawableResource(R.drawable.shape_bg_login_dialog)
            val params = this.attributes
            // Assignment sets the flags to exactly FLAG_DIM_BEHIND instead of adding it to the
            // existing ones.
            params?.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND
        }

        findViewById<SimpleDraweeView>(ViewIds.sdvVerifyCodePic)?.setOnClickListener(this)
        findViewById<TextView>(ViewIds.tvConfirmBtn)?.setOnClickListener(this)

        findViewById<AppCompatEditText>(ViewIds.etInput)?.addTextChangedListener(object: SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                // Confirm is enabled as soon as the input holds at least five characters.
                if(s.toString().length >= 5){
                    findViewById<TextView>(ViewIds.tvConfirmBtn)?.isEnabled = true
                }
            }
        })
        // Only this first image comes from the caller; later images come from tapping the picture.
        findViewById<SimpleDraweeView>(ViewIds.sdvVerifyCodePic)?.setImageURI(imgUrl)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.sdvVerifyCodePic -> {
                // 获取图形验证码
                NetworkApi.generateCaptcha(context, object : ResultCallback<GenerateCaptchaResult>(GenerateCaptchaResult::class.java) {
                    override fun onSuccess(result: GenerateCaptchaResult) {
                        // A response with no data or an empty imageUrl keeps the current picture.
                        if (result.data != null && !TextUtils.isEmpty(result.data.imageUrl)) {
                            findViewById<SimpleDraweeView>(ViewIds.sdvVerifyCodePic)?.setImageURI(result.data.imageUrl)
                            }
                    }
                })
            }
            R.id.tvConfirmBtn -> {
                // The input is asserted non-null here; with no listener set the typed code is
                // dropped, and the dialog closes either way.
                listener?.onCodeEntered(findViewById<AppCompatEditText>(ViewIds.etInput)!!.text.toString())
                dismiss()
            }
            else -> {

            }
        }
    }

    /**
     * Receives the typed code on confirm and stays null unless a caller assigns it.
     */
    var listener: CaptchaCallback? = null

    interface CaptchaCallback {
        fun onCodeEntered(code: String)
    }
}
