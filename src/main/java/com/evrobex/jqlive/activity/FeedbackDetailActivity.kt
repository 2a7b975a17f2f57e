/*
 * Shows one feedback entry. It first fills the title, status, time and content from the
 * FeedbackBean passed in the intent, then fetches the full detail by id and fills the same views
 * again, adding an image grid and a reply section when the response has them. loadData relies on
 * feedbackId having been set by initView. setProcessState is shared by both paths. All timestamps
 * arrive in seconds and are multiplied by 1000 to get the milliseconds that SimpleDateFormat
 * expects.
 */
package com.evrobex.jqlive.activity

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.foalser.info.bd.R
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import com.evrobex.jqlive.model.FeedbackBean
import com.evrobex.jqlive.model.FeedbackDetailResult

import app.res.ViewIds
import app.callback.BaseActivity
import app.adapter2.FeedbackImageAdapter
import app.net.ImageEngineFactory
import app.net.NetworkApi
import app.net.ResultCallback
import app.net.SpacingDecoration

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashMap

class FeedbackDetailActivity : BaseActivity() {
    private var feedbackId: Long? = null

    /**
     * Uses the device's default locale and time zone, and is shared by the create-time and
     * reply-time fields.
     */
    private val dateFormat = SimpleDateFormat("yyyy/MM/dd HH:mm")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_feedback_detail)
    }

    override fun initView() {
        // If the extra is missing or isn't a FeedbackBean, no fields are filled and feedbackId
        // stays null, so loadData sends no request.
        val intentRecord = intent.getSerializableExtra("record_key")
        val record = intentRecord as? FeedbackBean
        feedbackId = record?.id
        record?.apply {
            findViewById<TextView>(ViewIds.tvFeedbacDetailTitle).text =
                getString(R.string.feedback_problem_type) +
                        record.categoryName
            setProcessState(record.processResult)
            /**
             * The 1000L literal makes the product a Long, so a seconds value is turned into
             * milliseconds without Int overflow.
             */
            findViewById<TextView>(ViewIds.tvFeedbackDetailTime)?.text =
                dateFormat.format(record.createTime * 1000L)
            findViewById<TextView>(ViewIds.tvFeedbackDetailContent)?.text = record.content
        }
    }

    override fun loadData() {
        // With no id from the intent the screen keeps only what initView filled, and no request is
        // made.
        val feedId = feedbackId ?: return
        val httpCallback = object : ResultCallback<FeedbackDetailResult>(FeedbackDetailResult::class.java) {
            override fun onSuccess(result: FeedbackDetailResult) {
                // If the response has no data, nothing is changed and the intent values stay on
                // screen.
                result.data?.apply {
                    findViewById<TextView>(ViewIds.tvFeedbacDetailTitle).text =
                        getString(R.string.feedback_problem_type) + result.data.categoryName
                    setProcessState(result.data.processResult)
                    findViewById<TextView>(ViewIds.tvFeedbackDetailTime)?.text =
                        dateFormat.format(result.data.createTime * 1000L)
                    findViewById<TextView>(ViewIds.tvFeedbackDetailContent)?.text =
                        result.data.content

                    val images = result.data.images;
                    // The grid is only set up when there is at least one image; otherwise the
                    // RecyclerView keeps its layout visibility.
                    if (!images.isNullOrEmpty()) {
                        findViewById<RecyclerView>(ViewIds.tvFeedbackDetailImages)?.visibility =
                            View.VISIBLE
                        findViewById<RecyclerView>(ViewIds.tvFeedbackDetailImages)?.layoutManager =
                            GridLayoutManager(this@FeedbackDetailActivity, 4)
                        // The right and bottom spacing are passed as dimension resource ids rather
                        // than pixel values.
                        findViewById<RecyclerView>(ViewIds.tvFeedbackDetailImages).addItemDecoration(
                            SpacingDecoration(
                                context = this@FeedbackDetailActivity,
                                right = R.dimen.dp_10, bottom = R.dimen.dp_10
                            )
                        )
                        val adapter = FeedbackImageAdapter(images)
                        findViewById<RecyclerView>(ViewIds.tvFeedbackDetailImages).adapter = adapter
                        // The preview list is rebuilt from every URL in the same order as the
                        // adapter's data, so the tapped position indexes the same image in the
                        // preview.
                        adapter.setOnItemClickListener { _, _, position ->
                            val list = ArrayList<LocalMedia>()
                            for (url in images) {
                                LocalMedia().apply {
                                    path = url
                                }.also {
                                    list.add(it)
                                }
                            }

                            if (list.isNotEmpty()) {
                                // Compressed copies go under an images folder in the app-specific
                                // external files directory.
                                val cameraPath =
                                    (activityContext.getExternalFilesDir(null)?.absolutePath
                                            + "/images/")
                                // Opens the full-screen viewer at the tapped image, with all
                                // images available to swipe through.
                                PictureSelector.create(this@FeedbackDetailActivity)
                                    .themeStyle(R.style.picture_default_style)
                                    .compressSavePath(cameraPath)
                                    .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                                    .isNotPreviewDownload(true)
                                    .imageEngine(ImageEngineFactory.createEngine())
                                    .openExternalPreview(position, list)
                            }
                        }
                    }

                    // The reply block appears only when there is reply text, and its time comes
                    // from processTime, not createTime.
                    if (!result.data.replyContent.isNullOrEmpty()) {
                        findViewById<ConstraintLayout>(ViewIds.tvFeedbacDetailReplyContainer)?.visibility =
                            View.VISIBLE
                        findViewById<TextView>(ViewIds.tvFeedbackDetailReplyTime)?.text =
                            dateFormat.format(result.data.processTime * 1000L)

                        findViewById<TextView>(ViewIds.tvFeedbackDetailReplyContent)?.text =
                            result.data.replyContent
                    }
                }
            }
        }
        // LinkedHashMap keeps the parameters in insertion order; here there is only the id.
        val hashMap: HashMap<String, Any> = LinkedHashMap()
        hashMap["id"] = feedId
        // The detail is requested through NetworkApi.getRequest, with the id as its only
        // parameter.
        val url: String = "live-api" + "/v1.5.9/userfeedback/getFeedbackDetail"

        NetworkApi.getRequest(this, url, hashMap, httpCallback)
    }

    /**
     * Only the value 1 counts as finished and is shown grey; every other value, including 0 or an
     * unknown code, is shown as waiting in blue.
     */
    private fun setProcessState(state: Int) {
        if (state == 1) {// 已处理
            findViewById<TextView>(ViewIds.tvFeedbackDetailState)?.text =
                getString(R.string.feedback_problem_finished)
            findViewById<TextView>(ViewIds.tvFeedbackDetailState)?.setTextColor(
                resources.getColor(
                    R.color.grey_A2
                )
            )

        } else {// 待处理
            findViewById<TextView>(ViewIds.tvFeedbackDetailState)?.text =
                getString(R.string.feedback_problem_waiting)
            findViewById<TextView>(ViewIds.tvFeedbackDetailState)?.setTextColor(
                resources.getColor(
                    R.color.blue_waiting_processing
                )
            )
        }
    }
}
