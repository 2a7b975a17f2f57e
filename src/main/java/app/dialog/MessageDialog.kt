/*
 * Full-screen dialog that shows an HTML message with two buttons: tvLeft runs the optional confirm
 * listener and then dismisses, and tvRight only dismisses. setConfirmListener returns the dialog
 * so it can be chained before showing.
 */
package app.dialog

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.TextView
import app.res.ViewIds
import com.foalser.info.bd.R

class MessageDialog(mCxt: Context, private val msg: String) : BaseFullScreenDialog(mCxt) {

    override fun getLayoutRes(): Int {
        return R.layout.layout_play_msg_dialog
    }

    private var confirmListener: View.OnClickListener? = null

    /**
     * The listener runs before dismiss, so it still sees the dialog open.
     */
    private fun onConfirmClick(view: View) {
        confirmListener?.onClick(view)
        dismiss()
    }

    private fun onCancelClick(view: View) {
        dismiss()
    }

    fun setConfirmListener(listener: View.OnClickListener): MessageDialog {
        confirmListener = listener
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // From API 24 the overload that takes flags is used with compact mode; older versions only
        // have the one-argument form.
        if (Build.VERSION.SDK_INT >= 24) {
            findViewById<TextView>(ViewIds.tvContext).text = Html.fromHtml(msg, Html.FROM_HTML_MODE_COMPACT)
        } else {
            findViewById<TextView>(ViewIds.tvContext).text = Html.fromHtml(msg)
        }
        findViewById<TextView>(ViewIds.tvLeft).setOnClickListener(::onConfirmClick)
        findViewById<TextView>(ViewIds.tvRight).setOnClickListener(::onCancelClick)
    }

}
