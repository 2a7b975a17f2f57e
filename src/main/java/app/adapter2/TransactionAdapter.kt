/*
 * Shows one account transaction per row with its created time, order type name and signed amount.
 * The sign and color of the amount come from userEarningsType.
 */
package app.adapter2

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.foalser.info.bd.R
import com.evrobex.jqlive.model.AmountLogListBean

class TransactionAdapter constructor(data: MutableList<AmountLogListBean.Log>?) :
    BaseQuickAdapter<AmountLogListBean.Log, BaseViewHolder>(R.layout.layout_transaction_item,
        data) {

    override fun convert(holder: BaseViewHolder, item: AmountLogListBean.Log) {
        holder.setText(R.id.tvTransactionTime, item.createdTime)
        holder.setText(R.id.tvTransactionType, item.orderTypeName)

        // Only userEarningsType 1 shows "-" in c3AA853; null or any other value shows "+" in
        // red_warning, e.g. userAmount 5 with type 1 reads "-5".
        if (item.userEarningsType != null && item.userEarningsType == 1) {
            holder.setTextColorRes(R.id.TransactionAmount, R.color.c3AA853)
            holder.setText(R.id.TransactionAmount, "-" + item.userAmount)
        } else {
            holder.setTextColorRes(R.id.TransactionAmount, R.color.red_warning)
            holder.setText(R.id.TransactionAmount, "+" + item.userAmount)
        }
    }
}
