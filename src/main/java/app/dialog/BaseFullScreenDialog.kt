/*
 * Base for full-screen dialogs whose subclasses supply a layout through getLayoutRes. onCreate
 * removes the title bar, inflates that layout, and makes the window transparent, application-panel
 * typed and stretched to the full screen. It then calls the onContentLoaded hook and installs the
 * background-touch handler.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import com.foalser.info.bd.R

/**
 * 铺满屏幕的dialog
 */
open abstract class BaseFullScreenDialog @JvmOverloads constructor(context: Context, themeResId:Int = R.style.Dialog_FullScreen):Dialog(context, themeResId) {
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The title feature must be requested before setContentView, because Android rejects
        // window features once content has been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE)
        this.setContentView(getLayoutRes())
        setCanceledOnTouchOutside(true)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Runs after setContentView, so subclasses can already find their views here.
        onContentLoaded()
        bindBackgroundTouch()
    }

    abstract fun getLayoutRes(): Int

    open fun bindBackgroundTouch() {
        // Layouts without a view with id backgroundView get no handler. The listener returns
        // false, so the touch is still passed on after dismissing.
        findViewById<View>(R.id.backgroundView)?.setOnTouchListener{_,_ -> dismiss();false}
    }

    open fun onContentLoaded() {

    }
}
