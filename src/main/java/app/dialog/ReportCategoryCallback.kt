/*
 * Turns a report-category response into a bottom list of category names. Picking a name sends a
 * chat report for the dialog's message with that category's id, the room id and the sender's uid.
 * A successful report opens a confirmation dialog. onResult skips null results, while onResult and
 * onSuccess otherwise both lead to showReportDialog.
 */
package app.dialog

import app.net.NetworkApi
import app.net.ResultCallback
import com.foalser.info.bd.R
import com.evrobex.jqlive.model.BaseResult
import com.evrobex.jqlive.model.GetCategoryResult

class ReportCategoryCallback(private val host: ReportDialog, beanClass: Class<GetCategoryResult>?) :
    ResultCallback<GetCategoryResult>(beanClass) {

    override fun onResult(result: GetCategoryResult?) {
        if (result != null) {
            showReportDialog(result)
        }
    }

    public override fun onSuccess(response: GetCategoryResult) {
        showReportDialog(response)
    }

    /**
     * 显示举报对话框
     */
    private fun showReportDialog(response: GetCategoryResult) {
        val types = ArrayList<String>()
        val dataList = response.data
        // Names are added in response order, so a list position maps straight back to the same
        // index in dataList. Null data yields an empty list.
        dataList?.forEach { bean -> types.add(bean.name) }


        val typeDialog = BottomListDialog(host.context,
            host.context.getString(R.string.live_detail_select_report_type),
            types!!.toTypedArray()
        )
        // dataList goes to the listener so that the selected position can be resolved back to its
        // category bean.
        typeDialog.itemClickListener = ReportTypeClickListener(dataList, host)
        typeDialog.show()
    }


    /**
     * 举报类型点击监听器
     */
    class ReportTypeClickListener(
        private val categories: List<GetCategoryResult.CategoryBean?>?,
        private val dialog: ReportDialog
    ) : BottomListDialog.ItemSelectListener {
        override fun onItemSelected(position: Int) {
            try {
                // Null categories or a null entry send nothing. An out-of-range position, or an id
                // or uid that fails toLong, throws; the exception is caught below and only
                // printed.
                val bean = if (categories == null) null else categories[position]                //举报分类
                if (bean != null) {               //举报信息
                    NetworkApi.createChatReport(
                        dialog.context,
                        bean.id.toLong(),
                        dialog.chatBean.text,
                        dialog.roomBean.room_id,
                        dialog.chatBean.uid.toLong(),
                        ReportSuccessCallback(dialog, BaseResult::class.java)
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * 举报成功回调
         */
        class ReportSuccessCallback(
            private val dialog: ReportDialog,
            beanClass: Class<BaseResult>
        ) :
            ResultCallback<BaseResult>(beanClass) {
            /**
             * Only the success dialog is shown; the report dialog itself is left as it is.
             */
            public override fun onSuccess(response: BaseResult) {

                val reportSuccessDialog = ReportSuccessDialog(dialog.context,
                    dialog.context.getString(R.string.live_detail_report_success)
                )
                reportSuccessDialog.show()
            }
        }
    }
}
