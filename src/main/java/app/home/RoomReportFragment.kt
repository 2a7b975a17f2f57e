/*
 * Turns the shared report form into a live-room report. It loads report categories through a
 * cached GET, relabels the form, and posts the chosen category, text, optional contact and images
 * as a multipart request. The categories fill typeAdapter, and submitFeedback reads the selected
 * position back from it. The isSubmitting flag is set when a post starts and cleared in onFinish,
 * which blocks repeat submits while one is pending.
 */
package app.home

import android.app.Activity
import android.text.TextUtils
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import com.foalser.info.bd.R
import com.lzy.okgo.cache.CacheMode
import com.evrobex.jqlive.fragment.ReportFragment
import com.evrobex.jqlive.model.BaseResult
import com.evrobex.jqlive.model.GetCategoryResult
import app.net.NetworkApi
import app.net.ResultCallback
import app.net.ToastUtils
import app.res.ViewIds
import java.io.File

open class RoomReportFragment(
    resId: Int? = null
):ReportFragment(resId) {
    override fun loadCategories() {

        // Both overrides fill the category list. onResult casts softly and ignores a wrong type,
        // while onSuccess casts hard and throws if the answer is not a GetCategoryResult.
        val callback = object : ResultCallback<BaseResult>(GetCategoryResult::class.java) {
            override fun onResult(response: BaseResult?) {
                var reports = response as? GetCategoryResult
                if (reports != null) {
                    typeAdapter?.setList(reports.data)
                }
            }

            override fun onSuccess(response: BaseResult) {
                val reports = response as GetCategoryResult
                typeAdapter?.setList(reports.data)
            }
        }

        // IF_NONE_CACHE_REQUEST reads the cached categories when present and goes to the network
        // only when no cache exists.
        NetworkApi.getWithCache(context, "live-api" + "/v1.5.9/roomreport/getCategory", null, CacheMode.IF_NONE_CACHE_REQUEST, callback)
    }

    override fun initView() {
        // The base setup runs first so the form views exist before these four are relabelled with
        // room-report strings.
        super.initView();
        view?.findViewById<TextView>(ViewIds.tvFeedbackTypeTitle)?.text = context?.getString(R.string.live_room_report_type)
        view?.findViewById<TextView>(ViewIds.tvFeedbackContentTitle)?.text = context?.getString(R.string.live_room_report_content)
        view?.findViewById<AppCompatEditText>(ViewIds.acetFeedbackContent)?.hint = context?.getString(R.string.live_room_report_input)
        view?.findViewById<TextView>(ViewIds.tvFeedbackImagesTitle)?.text = context?.getString(R.string.live_room_report_images)
    }

    /**
     * The checks run in order, and most of them stop silently. Only a missing type or empty
     * content shows a toast.
     */
    override fun submitFeedback() {
        if (typeAdapter == null) {
            return;
        }
        if (isSubmitting) {
            return;
        }
        // The room comes from the "room_id_param" argument. A missing value or 0 ends the submit
        // before anything is sent.
        val roomId = arguments?.getLong("room_id_param")
        if (roomId == null) {
            return;
        }
        if (roomId == 0L) {
            return;
        }
        val files: MutableList<File> = ArrayList()
        for (path in imagePaths) {
            val file = File(path)
            files.add(file)
        }
        // The not-null assertion throws if selectedPosition is null. A negative value means no
        // type was picked.
        val typeIndex: Int = typeAdapter?.selectedPosition!!
        if (typeIndex < 0) {
            ToastUtils.showToastRes(R.string.report_please_select_type)
            return
        }
        var categoryBean: GetCategoryResult.CategoryBean? =
            typeAdapter?.getItem(typeIndex) as GetCategoryResult.CategoryBean?
        if (categoryBean == null) {
            return
        }
        val content =  requireView().findViewById<AppCompatEditText>(ViewIds.acetFeedbackContent).text.toString()
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showToastRes(R.string.report_please_input_contact)
            return
        }
        // Contact is optional and is sent only when the field exists.
        val contact =   view?.findViewById<AppCompatEditText>(ViewIds.acetInputContact)?.text?.toString()

        // The current button label is saved before "sending" replaces it, so onFinish can put it
        // back.
        val confirmText = view?.findViewById<TextView>(ViewIds.tvConfirm)?.text
        view?.findViewById<TextView>(ViewIds.tvConfirm)?.isEnabled = false
        view?.findViewById<TextView>(ViewIds.tvConfirm)?.text = getString(R.string.feedback_sending)
        isSubmitting = true
        val categoryId: Long = categoryBean.id.toLong()
        val callback: ResultCallback<BaseResult> =
            object : ResultCallback<BaseResult>(BaseResult::class.java) {
                override fun onSuccess(response: BaseResult) {
                    ToastUtils.showToastRes(R.string.feedback_update_success)
                    // On success the hosting activity closes if the context is an Activity.
                    val activity = context as? Activity
                    activity?.finish()
                }

                override fun onFinish() {
                    isSubmitting = false
                    view?.findViewById<TextView>(ViewIds.tvConfirm)?.isEnabled = true
                    view?.findViewById<TextView>(ViewIds.tvConfirm)?.text = confirmText
                }
            }
        val params: MutableMap<String, Any> = LinkedHashMap()
        // The files key is added only when images were picked. Each path is wrapped as a File
        // without checking that it exists.
        if (files.isNotEmpty()) {
            params["files"] = files
        }
        params["categoryId"] = categoryId
        params["roomId"] = roomId
        params["content"] = content
        if(contact != null) {
            params["contact"] = contact
        }
        // Every report carries this fixed version string.
        params["version"] = "2.1.2"
        NetworkApi.postMultipart(
            context,
            "live-api" + "/v1.5.9/roomreport/create",
            params,
            callback
        )
    }
}
