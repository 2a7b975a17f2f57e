/*
 * Adapts a ReportFragment form for sending user feedback: it fills the category picker from the
 * feedback categories endpoint and posts the form as a multipart request. loadCategories asks for
 * cache first and then the network, and it fills the picker from both onResult and onSuccess.
 * submitFeedback checks for a chosen category and non-empty content, then disables the confirm
 * button and sets isSubmitting before it sends. An error re-enables the button, onFinish clears
 * the flag, and success shows a toast and closes the host activity.
 */
package app.home

import android.app.Activity
import android.text.TextUtils
import android.widget.TextView

import androidx.appcompat.widget.AppCompatEditText

import app.net.NetworkApi
import app.net.ResultCallback
import app.net.ToastUtils
import app.res.ViewIds

import com.foalser.info.bd.R
import com.lzy.okgo.cache.CacheMode
import com.evrobex.jqlive.fragment.ReportFragment
import com.evrobex.jqlive.model.BaseResult
import com.evrobex.jqlive.model.GetCategoryResult

import java.io.File

class FeedbackSubmitFragment : ReportFragment(null) {
    override fun loadCategories() {
        NetworkApi.getWithCache(context, "live-api/v1.5.9/userfeedback/getFeedbackCategories", null, CacheMode.FIRST_CACHE_THEN_REQUEST,
            object : ResultCallback<BaseResult>(GetCategoryResult::class.java) {
                // Takes a nullable result; the safe call leaves the list unchanged when it is
                // null.
                override fun onResult(result: BaseResult?) {
                    (result as GetCategoryResult?)?.run {
                        typeAdapter?.setList(data)
                    }
                }
                override fun onSuccess(result: BaseResult) {
                    result as GetCategoryResult
                    typeAdapter?.setList(result.data)
                }
            })
    }

    override fun submitFeedback() {
        // Nothing is submitted until the category list exists.
        typeAdapter ?: return

        // Stops a second tap from sending the form again while a request is still running; the
        // flag is cleared in onFinish.
        if (isSubmitting) return

        val files = mutableListOf<File>()
        for (imagePath in imagePaths) {
            files.add(File(imagePath))
        }

        // A negative position means no category is chosen, so the user gets a prompt and nothing
        // is sent.
        val position = typeAdapter!!.selectedPosition!!
        if (position < 0) {
            ToastUtils.showToastRes(R.string.feedback_please_select_type)
            return
        }
        // Stops silently if there is no item at that position.
        val category = typeAdapter!!.getItem(position) as GetCategoryResult.CategoryBean? ?: return

        // The content is trimmed, so input that is only whitespace counts as empty.
        val content = requireView().findViewById<AppCompatEditText>(ViewIds.acetFeedbackContent).text.toString().trim()
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showToastRes(R.string.feedback_please_input_contact)
            return
        }
        // Contact is optional and is sent untrimmed.
        val contact = view?.findViewById<AppCompatEditText>(ViewIds.acetInputContact)?.text?.toString()

        view?.findViewById<TextView>(ViewIds.tvConfirm)?.isEnabled = false
        view?.findViewById<TextView>(ViewIds.tvConfirm)?.text = getString(R.string.feedback_sending)
        isSubmitting = true
        // Optional fields are added only when present: files only if images were picked, category
        // only when its id is not null (sent as a Long), and contact only when the field could be
        // read.
        NetworkApi.postMultipart(context, "live-api/v1.5.9/userfeedback/createFeedback", mutableMapOf<String, Any?>().apply {
            if (files.isNotEmpty()) put("files", files)
            category.id?.run { put("category", toLong()) }
            put("content", content)
            contact?.run { put("contact", contact) }
            put("version", "2.1.2")
        }, object : ResultCallback<BaseResult>(BaseResult::class.java) {
            // Restores the button so the user can try again; isSubmitting is reset separately in
            // onFinish.
            override fun showError(code: Int?, msg: String?) {
                super.showError(code, msg)

                view?.findViewById<TextView>(ViewIds.tvConfirm)?.isEnabled = true
                view?.findViewById<TextView>(ViewIds.tvConfirm)?.text = getString(R.string.setting_pwd_confirm)
            }
            override fun onFinish() {
                isSubmitting = false
            }
            override fun onSuccess(response: BaseResult) {
                ToastUtils.showToastRes(R.string.feedback_update_success)
                val activity = context as? Activity
                activity?.finish()
            }
        })
    }

}
