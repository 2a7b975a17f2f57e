/*
 * Runs the silence flow that ReportDialog starts. The duration response becomes a bottom list of
 * remark labels. Picking a label sends forbidSendMsg with that duration's id and the reported
 * user's uid. A successful request shows ReportSuccessDialog with the silence-success title. Each
 * step gets the ReportDialog for its context and chatBean.
 */
package app.dialog

import app.net.NetworkApi
import app.net.ResultCallback
import com.foalser.info.bd.R
import com.evrobex.jqlive.model.BaseResult
import com.evrobex.jqlive.model.UserShutUpTimeBean
import com.evrobex.jqlive.model.UserShutUpTimeResult
import java.util.LinkedHashMap

internal class ShutUpTimeCallback(private val dialog: ReportDialog, clazz: Class<UserShutUpTimeResult>) :
    ResultCallback<UserShutUpTimeResult>(clazz) {
    /**
     * A non-null result opens the picker, just as onSuccess does.
     */
    override fun onResult(result: UserShutUpTimeResult?) {
        if (result != null) {
            showSilenceTimes(result)
        }
    }

    public override fun onSuccess(response: UserShutUpTimeResult) {
        showSilenceTimes(response)
    }

    private fun showSilenceTimes(userShutUpTimeResult: UserShutUpTimeResult) {
        // One label is added per bean, in order, so a picker position is also an index into the
        // list. A null list gives an empty picker.
        val silenceTimes = ArrayList<String>()
        val list = userShutUpTimeResult.data
        if (list != null) {
            for (t in list) {
                silenceTimes.add(t.remark)
            }
        }
        val selectDialog = BottomListDialog(
            dialog.context,
            dialog.context.getString(R.string.live_detail_select_silence_time),
            silenceTimes.toTypedArray()
        )
        selectDialog.itemClickListener = ShutUpTimeListener(list, dialog)
        selectDialog.show()
    }
}

/** Silences the reported user for the picked duration. */
internal class ShutUpTimeListener(private val list: List<UserShutUpTimeBean>?, private val dialog: ReportDialog) :
    BottomListDialog.ItemSelectListener {
    override fun onItemSelected(position: Int) {
        try {
            // An out-of-range position, or any other failure before the request, is caught and
            // printed, and nothing is sent.
            val bean = list?.get(position)
            if (bean != null) {
                val context = dialog.context
                val shutUpTimeId = bean.id.toLong()
                val uid = dialog.chatBean.uid
                val callback = SilenceSuccessCallback(dialog, BaseResult::class.java)
                // LinkedHashMap keeps the parameters in insertion order.
                val params: HashMap<String, Any> = LinkedHashMap()
                params["shutUpTimeId"] = shutUpTimeId
                params["uid"] = uid
                NetworkApi.getRequest(context, "live-api/v1.5.9/anchors/forbidSendMsg", params, callback)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

internal class SilenceSuccessCallback(private val dialog: ReportDialog, clazz: Class<BaseResult>) :
    ResultCallback<BaseResult>(clazz) {
    /**
     * Runs only on success; a failed request shows nothing here.
     */
    public override fun onSuccess(response: BaseResult) {
        val context = dialog.context
        val title = dialog.context.getString(R.string.live_detail_silence_success)
        ReportSuccessDialog(context, title).show()
    }
}
