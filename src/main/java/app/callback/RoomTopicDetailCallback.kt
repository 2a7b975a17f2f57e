/*
 * Fills the topic detail panel of LiveDetailActivity from a RoomTopicDetailResult and sets up its
 * reply list. A response with data sets the author, title, content, optional first image, time and
 * like state. It then attaches refresh and load-more listeners, installs a new TopicReplyAdapter,
 * requests the first page of replies and sends item child clicks to a like handler. The companion
 * functions handle image preview, paging and liking a reply; a like posts to the replyAgree
 * endpoint and marks the row as liked on success.
 */
package app.callback

import android.content.pm.ActivityInfo
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.facebook.drawee.view.SimpleDraweeView
import com.foalser.info.bd.R
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.evrobex.jqlive.activity.LiveDetailActivity
import com.evrobex.jqlive.model.BaseResult
import com.evrobex.jqlive.model.RoomTopicDetailBean
import com.evrobex.jqlive.model.RoomTopicDetailResult
import com.evrobex.jqlive.model.RoomTopicReplyBean
import com.evrobex.jqlive.widgets.LoadingHeader

import com.scwang.smart.refresh.layout.api.RefreshLayout
import app.res.ViewIds
import app.adapter2.TopicReplyAdapter
import app.live.ui.ListDividerDecoration
import app.net.ImageEngineFactory
import app.net.NetworkApi
import app.net.ResultCallback
import app.net.UrlProcessor

import java.text.SimpleDateFormat

/**
 * topicId is captured for the paging listeners and for the first reply request.
 */
internal class RoomTopicDetailCallback(
    val activity: LiveDetailActivity,
    val topicId: Long,
    clazz: Class<RoomTopicDetailResult>
) : ResultCallback<RoomTopicDetailResult>(clazz) {
    override fun onSuccess(result: RoomTopicDetailResult) {
        val topicDetail = result.data
        // Null data leaves every view untouched.
        if (topicDetail == null) {
            return
        }
        with(activity) {
            findViewById<SimpleDraweeView>(ViewIds.sdvAnchorAvatar)?.setImageURI(topicDetail.userImg)
            findViewById<TextView>(ViewIds.sdvAnchorName)?.text = topicDetail.nickname
            findViewById<TextView>(ViewIds.tvTopicTitle)?.text = topicDetail.title
            findViewById<TextView>(ViewIds.tvTopicTitle)?.visibility = View.VISIBLE
            findViewById<TextView>(ViewIds.tvTopicContent)?.text = topicDetail.content
            // Only the first image is shown and previewed, and the image view is hidden when the
            // list is null or empty.
            if (topicDetail.images != null && topicDetail.images.isNotEmpty()) {
                findViewById<SimpleDraweeView>(ViewIds.sdvTopicImage)?.visibility = View.VISIBLE
                findViewById<SimpleDraweeView>(ViewIds.sdvTopicImage)?.setImageURI(topicDetail.images[0])
                findViewById<SimpleDraweeView>(ViewIds.sdvTopicImage)?.setOnClickListener { v: View? ->
                    previewImage(
                        topicDetail,
                        this,
                        v
                    )
                }
            } else {
                findViewById<SimpleDraweeView>(ViewIds.sdvTopicImage)?.visibility = View.GONE
            }

            findViewById<TextView>(ViewIds.tvTopicTime)?.text = UrlProcessor.formatRelativeTime(
                SimpleDateFormat("MM-dd HH:mm"),
                topicDetail.deployDate
            )
            // A null agreeCount sets the text to null. The liked state is true only when isAgree
            // equals 1, and it is applied to both the count and the button.
            findViewById<TextView>(ViewIds.tvLikeTopicNum)?.text = topicDetail.agreeCount?.toString()
            findViewById<TextView>(ViewIds.tvLikeTopicNum)?.isSelected =
                topicDetail.isAgree != null && topicDetail.isAgree == 1

            findViewById<ImageView>(ViewIds.ivLikeTopicBtn)?.isSelected =
                topicDetail.isAgree != null && topicDetail.isAgree == 1


            //refreshLayoutTopic
            findViewById<SmartRefreshLayout>(ViewIds.refreshLayoutTopic)?.run {
                // Refresh reloads from topicFirstPage and load-more asks for topicReplyPage + 1. Both go
                // through loadTopicReplies, and the layout argument is passed but not read.
                setOnRefreshListener { layout -> refreshReplies(this@with, topicId, layout) }
                setOnLoadMoreListener { layout -> loadMoreReplies(this@with, topicId, layout) }
                setEnableAutoLoadMore(true)
                setRefreshHeader(LoadingHeader(this@with))
            }

            //rvTopicReply
            findViewById<RecyclerView>(ViewIds.rvTopicReply)?.run {
                addItemDecoration(
                    ListDividerDecoration(
                        this@with,
                        this@with.resources?.getDimension(R.dimen.dp_1),
                        dividerColorRes = R.color.grey_EE
                    )
                )
                layoutManager = LinearLayoutManager(this@with)
            }
            // A fresh adapter replaces any earlier one and is attached before the first page is
            // requested. The like handler later reads items through activity.topicReplyAdapter.
            topicReplyAdapter = TopicReplyAdapter(null)
            findViewById<RecyclerView>(ViewIds.rvTopicReply)?.adapter = topicReplyAdapter
            loadTopicReplies(topicId, topicFirstPage)
            // The !! relies on the assignment just above.
            topicReplyAdapter!!.setOnItemChildClickListener { adapter, view, position ->
                onLikeClick(
                    this,
                    adapter,
                    view,
                    position
                )
            }
        }
    }

    companion object {
        /**
         * Builds a one-item LocalMedia list from the first image path and opens PictureSelector's
         * external preview at index 0. isNotPreviewDownload is set, and the compress save path is
         * the app's external files directory plus /images/.
         */
        private fun previewImage(topicDetail: RoomTopicDetailBean, activity: LiveDetailActivity, v: View?) {
            //for 默认展示
            val selectList: MutableList<LocalMedia> = ArrayList()
            val localMedia = LocalMedia()
            // The !! holds because this is only reached from the click listener, which is set only
            // when images is non-empty.
            localMedia.path = topicDetail.images!![0]
            selectList.add(localMedia)
            val imgDir = activity.getExternalFilesDir(null)?.absolutePath + "/images/"
            PictureSelector.create(activity)
                .themeStyle(R.style.picture_default_style) // xml设置主题
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) //自动旋转方向
                .isNotPreviewDownload(true)
                .imageEngine(ImageEngineFactory.create())
                .compressSavePath(imgDir)
                .openExternalPreview(0, selectList)
        }

        private fun refreshReplies(activity: LiveDetailActivity, topicId: Long, refreshLayout: RefreshLayout) {
            activity.loadTopicReplies(topicId, activity.topicFirstPage)
        }

        private fun loadMoreReplies(activity: LiveDetailActivity, topicId: Long, refreshLayout: RefreshLayout) {
            // Requests the page after topicReplyPage, e.g. page 3 when topicReplyPage is 2;
            // topicReplyPage itself is not changed here.
            activity.loadTopicReplies(topicId, activity.topicReplyPage + 1)
        }

        //点赞回复
        private fun onLikeClick(
            activity: LiveDetailActivity,
            adapter: BaseQuickAdapter<*, *>,
            view: View,
            position: Int
        ) {
            // Clicks on any other child view are ignored.
            if (view.id == R.id.tvLikeTopicNum || view.id == R.id.ivLikeTopicBtn) {
                val roomTopicReplyBean = activity.topicReplyAdapter!!.getItem(position) as RoomTopicReplyBean
                val isAgree = roomTopicReplyBean.isAgree
                // Only a reply whose isAgree is exactly 0 can be liked. Null or any nonzero value
                // returns without a request, which also blocks a repeat like after a success.
                if (isAgree == null || isAgree != 0) {
                    return
                }
                val replyId = roomTopicReplyBean.replyId
                val resultCallback: ResultCallback<BaseResult> =
                    object : ResultCallback<BaseResult>(BaseResult::class.java) {
                        // On success the bean is marked liked and only its row is rebound;
                        // otherwise the bean is left unchanged here.
                        override fun onSuccess(result: BaseResult) {
                            roomTopicReplyBean.isAgree = 1
                            adapter.notifyItemChanged(position)
                        }
                    }
                // Without a replyId nothing is posted, and the callback object is simply dropped.
                if (replyId != null) {
                    // The request body carries the reply id under rid.
                    val params: MutableMap<String, Any> = LinkedHashMap()
                    params["rid"] = replyId
                    NetworkApi.postBody(
                        activity,
                        "live-api" + "/v2.0.0/roomtopic/replyAgree",
                        params,
                        null,
                        resultCallback
                    )
                }
            }
        }
    }
}
