/*
 * PopupWindow that inflates the given layout as its content on a transparent background. It closes
 * when the user touches outside it or presses the back key.
 */
package app.dialog

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.KeyEvent
import android.view.View
import android.widget.PopupWindow
import androidx.annotation.LayoutRes

open class PopupContentWindow(val context: Context, @LayoutRes val layoutRes: Int) : PopupWindow() {
    init {
        //需要显示的内容
        contentView = View.inflate(context, layoutRes, null)
        // The window and its content must both be focusable so the content view receives key
        // events; otherwise the back-key listener below never fires.
        isFocusable = true

        contentView.isFocusable = true
        contentView.isFocusableInTouchMode = true
        //点击外部隐藏popupwindow
        isOutsideTouchable = true
        // 设置背景
        setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
        //这个属性是控制在点击弹窗内容无法响应，但是其他区域可以触摸，（false:弹窗内容不能点击，true:弹窗内容可以点击）
        isTouchable = true
        //监听屏幕按键，点击手机的返回键弹窗将消失
        contentView.setOnKeyListener { v, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // Consuming the back key with true stops it from also reaching the activity. Every
                // other key returns false and is passed on.
                this@PopupContentWindow.dismiss()
                true
            } else {
                false
            }
        }
    }

}
