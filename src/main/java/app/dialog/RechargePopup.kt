/*
 * A full-width popup of the given height that hosts a RechargeView. The view's pull-down action
 * dismisses the popup, and the recharge callback passed in is handed straight to the view.
 */
package app.dialog

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.foalser.info.bd.R
import com.evrobex.jqlive.widgets.RechargeView

//自定充值页popupWindow

class RechargePopup(context: Context, popHeight: Int, val callback: () -> Unit
) : PopupContentWindow(context, R.layout.layout_recharge_pop_window) {

    init {
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = popHeight
        // 设置动画样式
        animationStyle = R.style.popWinPro
        // When the layout has no such view, neither handler is attached.
        val view = contentView.findViewById<RechargeView>(R.id.flContainer)
        //收起弹窗
        view?.onPullDown = View.OnClickListener {
            dismiss()
        }
        //充值回调
        view?.callback = callback
    }
}
