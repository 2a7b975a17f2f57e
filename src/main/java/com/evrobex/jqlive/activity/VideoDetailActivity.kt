/*
 * Runs one video's detail screen: it finds a video id in the launch intent or in a deep-link
 * query, fetches the video info, then fills in the player, the match or league header and the
 * related videos. Unless SettingsCache.commentsDisabled is set, it also loads hot comments and
 * paged newest comments. Data moves from loadData to loadVideoInfo, then bindVideoInfo, then
 * loadComments and the hot-comment request, and pull-to-refresh reruns that chain from
 * loadVideoInfo. Shared state is videoId, currentPage, commentCount and playPosition, which
 * onPause records and onResume replays when no Jzvd instance is current. Posting and liking
 * comments need a logged-in account; otherwise a one-pass login is started or a login event is
 * posted.
 */
package com.evrobex.jqlive.activity

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.res.ViewIds
import app.adapter2.CommentAdapter
import app.adapter2.RelationVideoAdapter
import app.callback.BaseActivity
import app.callback.CommentHotCallback
import app.callback.EmptyCallback
import app.net.AccountManager
import app.net.ClickGuard
import app.net.ChatTextValidator
import app.net.NetworkApi
import app.net.OnePassManager
import app.net.ResultCallback
import app.net.SettingsCache
import app.net.SpacingDecoration
import app.net.UrlProcessor
import app.live.ui.ListDividerDecoration
import cn.jzvd.JZUtils
import cn.jzvd.Jzvd
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.facebook.drawee.view.SimpleDraweeView
import com.foalser.info.bd.R
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.evrobex.jqlive.dialog.ShareDialogFragment
import com.evrobex.jqlive.model.AddCommentResult
import com.evrobex.jqlive.model.BaseResult
import com.evrobex.jqlive.model.CommentHotResult
import com.evrobex.jqlive.model.CommentItemBean
import com.evrobex.jqlive.model.CommentListResult
import com.evrobex.jqlive.model.LiveDetailRequestLoginEvent
import com.evrobex.jqlive.model.VideoInfoBean
import com.evrobex.jqlive.model.VideoInfoResult
import com.evrobex.jqlive.model.VideoItemBean
import com.evrobex.jqlive.utils.DomainManager
import com.evrobex.jqlive.view.CustomTextView
import com.evrobex.jqlive.widgets.LoadingHeader
import com.evrobex.jqlive.widgets.player.VideoDetailPlayer
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.startActivity
import java.text.SimpleDateFormat
import java.util.LinkedHashMap

class VideoDetailActivity :  BaseActivity() {

    /**
     * Set only in bindVideoInfo from the response's video_info, so it stays null until the first
     * successful load and showShareDialog does nothing before then.
     */
    private var videoInfo: VideoItemBean? = null
    private var relatedAdapter: RelationVideoAdapter? = null
    /**
     * Nothing in this class fills this adapter with data; the hot-comment response goes to
     * CommentHotCallback, which is handed this activity.
     */
    var hotCommentAdapter: CommentAdapter? = null
    private var newestCommentAdapter: CommentAdapter? = null
    /**
     * Stays 0 until loadData runs; loadComments and the hot-comment request skip any value at or
     * below 0.
     */
    private var videoId = 0L
    /**
     * Seeded from the first comment page's total and incremented for each comment posted here, so
     * the badge updates without refetching.
     */
    private var commentCount = 0
    /**
     * Captured in onPause and read in onResume; null when the player view or its position is
     * unavailable.
     */
    private var playPosition: Long? = null
    /**
     * Set only by markExitAndFinish so that onDestroy skips Jzvd.releaseAllVideos when this screen
     * is closed after opening another detail screen.
     */
    private var exitRequested = false
    override fun shouldLoadImmediately(): Boolean = true

    companion object{

        /**
         * Taps on the same view id are throttled by ClickGuard; the position extra is added only
         * when non-null, so bindVideoInfo otherwise reads its default of 0 and plays from the
         * start.
         */
        fun start(view:View,videoId:Long,position:Long?){
            if (ClickGuard.isFastClick(view.id)) return
            val intent = Intent(view.context, VideoDetailActivity::class.java)
            intent.putExtra("video_id_key", videoId)
            if (position != null) {
                intent.putExtra("video_position_key", position)
            }
            view.context?.startActivity(intent)
        }
    }

    /**
     * The explicit extra wins; if it is missing (-1) or not positive, the deep-link query
     * "collection_id" is tried, e.g. a link ending in ?collection_id=42 gives 42. A missing or
     * non-numeric query gives -1 and the screen closes. A value of 0 passes this check, but the
     * comment loaders then return early.
     */
    override fun loadData() {
        videoId =  intent.getLongExtra("video_id_key", -1)

        if (videoId<=0){
            val data = intent.data
            videoId = data?.getQueryParameter("collection_id")?.toLongOrNull() ?: -1
        }
        if (videoId < 0) {
            finish()
            return
        }
        loadVideoInfo()
    }

    /**
     * Marks the exit before finishing, so onDestroy sees the flag and leaves the Jzvd player state
     * alone.
     */
    private fun markExitAndFinish(activity: VideoDetailActivity) {
        activity.exitRequested = true
        activity.finish()
    }

    /**
     * Also serves as the pull-to-refresh action, so every refresh rebinds the header and restarts
     * comments from the first page.
     */
    private fun loadVideoInfo() {
        val params = LinkedHashMap<String, Any>()
        params[""] = videoId
        NetworkApi.getWithCache(this, "api" + "/v1.5/video/info", params, null,
            object : ResultCallback<VideoInfoResult>(VideoInfoResult::class.java) {
                // On failure the refresh spinner is stopped as failed, because no comment load
                // will follow to stop it.
                override fun showError(errorCode: Int?, errorMsg: String?) {
                    super.showError(errorCode, errorMsg)
                    findViewById<SmartRefreshLayout>(ViewIds.refreshLayout)?.finishRefresh(false)
                }

                override fun onSuccess(result: VideoInfoResult) {
                    result.data?.let { bindVideoInfo(this@VideoDetailActivity, it) }
                    // With comments enabled, the refresh is finished by loadComments(firstPage),
                    // which bindVideoInfo starts; only when comments are disabled must it be
                    // finished here.
                    if (SettingsCache.commentsDisabled) {
                        findViewById<SmartRefreshLayout>(ViewIds.refreshLayout)?.finishRefresh(true)
                    }
                }
            }, NetworkApi.DomainType.SCORE)

    }

    /**
     * Each section change re-evaluates the shared "no recommendation" hint, so the hint reflects
     * both comment sections.
     */
    fun updateHotCommentVisibility(visibility: Int) {
        findViewById<ConstraintLayout>(ViewIds.clHotCommentVideos)?.visibility = visibility
        updateRecommendVisibility()
    }

    private fun updateNewestCommentVisibility(visibility: Int) {
        findViewById<ConstraintLayout>(ViewIds.clNewestCommentVideos)?.visibility = visibility
        updateRecommendVisibility()
    }

    /**
     * The hint shows only when both comment sections are GONE; INVISIBLE does not count as gone.
     */
    private fun updateRecommendVisibility() {
        val hotGone =
            findViewById<ConstraintLayout>(ViewIds.clHotCommentVideos)?.visibility == View.GONE
        val newestGone =
            findViewById<ConstraintLayout>(ViewIds.clNewestCommentVideos)?.visibility == View.GONE
        findViewById<TextView>(ViewIds.tvNoRecommend)?.visibility =
            if (hotGone && newestGone) View.VISIBLE else View.GONE
    }

    /**
     * Requests commentPageSize (10) comments for the given page. currentPage advances only on
     * success, so a failed load-more retries the same page next time.
     */
    private fun loadComments(page: Int) {
        if (videoId <= 0) return
        val params = LinkedHashMap<String, Any>()
        params["videoId"] = videoId
        params["page"] = page
        params["limit"] = commentPageSize
        NetworkApi.getWithCache(this, params = params, url = "api" + "/v1.4/video/getComment",
            callback = object : ResultCallback<CommentListResult>(CommentListResult::class.java) {

                override fun showError(errorCode: Int?, errorMsg: String?) {
                    super.showError(errorCode, errorMsg)
                    // A failed first page hides the newest section, shows the no-data text and
                    // disables load-more, since there is nothing to page after.
                    if (page == firstPage) {
                            findViewById<SmartRefreshLayout>(ViewIds.refreshLayout)?.setEnableLoadMore(
                            false
                            )
                        findViewById<TextView>(ViewIds.tvNoData)?.visibility = View.VISIBLE
                        findViewById<SmartRefreshLayout>(ViewIds.refreshLayout)?.finishRefresh(false)
                        updateNewestCommentVisibility(View.GONE)
                    } else {
                        findViewById<SmartRefreshLayout>(ViewIds.refreshLayout)?.setEnableLoadMore(
                           true)
                        findViewById<TextView>(ViewIds.tvNoData)?.visibility = View.INVISIBLE
                        findViewById<SmartRefreshLayout>(ViewIds.refreshLayout)?.finishLoadMore(false)
                    }
                }

                override fun onSuccess(result: CommentListResult) {
                    currentPage = page
                    val data = result.data
                    // The first page replaces the list; later pages append to it.
                    if (page == firstPage) {
                        // An empty first page hides both the newest section and the count badge,
                        // and commentCount keeps its previous value.
                        if (data?.data.isNullOrEmpty()) {
                            updateNewestCommentVisibility(View.GONE)
                            findViewById<TextView>(ViewIds.tvCommentItemBadge)?.visibility = View.GONE
                        } else {
                            newestCommentAdapter?.setList( data?.data)
                            findViewById<TextView>(ViewIds.tvCommentItemBadge).text =
                                result.data?.total?.toString()
                            updateNewestCommentVisibility(View.VISIBLE)
                            findViewById<TextView>(ViewIds.tvCommentItemBadge)?.visibility =
                                View.VISIBLE
                            // The server total seeds the local counter that posting increments.
                            commentCount = result.data?.total ?: 0
                        }
                            // Finishes the refresh begun by loadVideoInfo or by pull-to-refresh.
                            findViewById<SmartRefreshLayout>(ViewIds.refreshLayout)?.finishRefresh(true)
                    } else {
                        data?.data?.let { newestCommentAdapter?.addData(  it) }
                        findViewById<SmartRefreshLayout>(ViewIds.refreshLayout)?.finishLoadMore(true)

                    }
                    // Paging comes from the response, e.g. current_page 2 of last_page 3 keeps
                    // load-more on and hides the no-data text. At 3 of 3, load-more turns off and
                    // the no-data text shows as an end marker.
                    val hasNext = result.data.current_page.toInt() < result.data.last_page.toInt()
                        findViewById<SmartRefreshLayout>(ViewIds.refreshLayout)?.setEnableLoadMore(
                        hasNext
                        )
                    findViewById<TextView>(ViewIds.tvNoData)?.visibility =
                        if (hasNext) View.INVISIBLE else View.VISIBLE
                }
            }, domain = NetworkApi.DomainType.SCORE
        )
    }

    /**
     * Sets up the three lists, refresh behaviour, focus handling, comment input, and the comment
     * and share buttons; list contents arrive later from bindVideoInfo and loadComments.
     */
    override fun initView() {
         findViewById<RecyclerView>(ViewIds.rvDependentVideos)?.layoutManager =
             LinearLayoutManager(this)
         findViewById<RecyclerView>(ViewIds.rvDependentVideos)?.addItemDecoration(
            SpacingDecoration(
                context = this,
                top = R.dimen.dp_10,
                left = R.dimen.dp_15
            )
        )
        relatedAdapter = RelationVideoAdapter()
         findViewById<RecyclerView>(ViewIds.rvDependentVideos)?.adapter = relatedAdapter

         findViewById<RecyclerView>(ViewIds.rvHotComments)?.layoutManager =
             LinearLayoutManager(this)
         findViewById<RecyclerView>(ViewIds.rvHotComments)?.addItemDecoration(
            ListDividerDecoration(
                context = this,
                dividerHeight = resources?.getDimension(R.dimen.dp_0_5),
                leftInset = resources?.getDimension(R.dimen.dp_15),
                rightInset = 0f,
                dividerColorRes = R.color.grey_EE
            )
        )
        hotCommentAdapter = CommentAdapter()
         findViewById<RecyclerView>(ViewIds.rvHotComments)?.adapter = hotCommentAdapter
        // Both comment lists share one child-click listener, which handles the like icon.
        hotCommentAdapter!!.setOnItemChildClickListener(itemClickListener)

         findViewById<RecyclerView>(ViewIds.rvNewestComments)?.layoutManager =
             LinearLayoutManager(this)
         findViewById<RecyclerView>(ViewIds.rvNewestComments)?.addItemDecoration(
            ListDividerDecoration(
                context = this,
                dividerHeight = resources?.getDimension(R.dimen.dp_0_5),
                leftInset = resources?.getDimension(R.dimen.dp_15),
                rightInset = 0f,
                dividerColorRes = R.color.grey_EE
            )
        )
        newestCommentAdapter = CommentAdapter()
         findViewById<RecyclerView>(ViewIds.rvNewestComments)?.adapter = newestCommentAdapter
        newestCommentAdapter!!.setOnItemChildClickListener(itemClickListener)

         // Refresh reloads the video info, and that chain reloads comments from the first page.
         findViewById<SmartRefreshLayout>(ViewIds.refreshLayout)?.setOnRefreshListener(OnRefreshListener{ refreshLayout ->
            loadVideoInfo()
        })

         findViewById<SmartRefreshLayout>(ViewIds.refreshLayout)?.setOnLoadMoreListener {
            // Asks for the page after the last one that loaded successfully.
            loadComments(currentPage + 1)
        }

        findViewById<SmartRefreshLayout>(ViewIds.refreshLayout)?.apply {
            // Auto load-more is turned off when comments are disabled, since there is no comment
            // list to page.
            setEnableAutoLoadMore(!SettingsCache.commentsDisabled)
        }
        findViewById<SmartRefreshLayout>(ViewIds.refreshLayout)?.setRefreshHeader(LoadingHeader(this))

         // A focusable placeholder takes focus at start so the comment input is not focused on
         // entry. It also takes focus back from the input when the user is not logged in.
         findViewById<View>(ViewIds.vHoldFocus)?.isFocusable = true
         findViewById<View>(ViewIds.vHoldFocus)?.isFocusableInTouchMode = true
         findViewById<View>(ViewIds.vHoldFocus)?.requestFocus()

        // When a logged-out user focuses the input, focus moves back to the placeholder and a
        // one-pass login starts, at most once per 2000 ms for this view id.
        findViewById<AppCompatEditText>(ViewIds.acetInput)?.setOnFocusChangeListener { view, hasFocus ->
            if (hasFocus) {
                if (!AccountManager.getInstance().isLoggedIn()) {
                            findViewById<View>(ViewIds.vHoldFocus)?.requestFocus()
                    if (!ClickGuard.isFastClick(view.id, 2000L)) OnePassManager().startOnePass(this,false)
                }
            }
        }

        // Blank (trimmed) text is swallowed; only IME_ACTION_SEND posts a comment. Every path
        // returns true, so the keyboard's default action does not run.
        findViewById<AppCompatEditText>(ViewIds.acetInput)?.setOnEditorActionListener { v, actionId, event ->
                val inputText = v?.text.toString().trim()
                if (TextUtils.isEmpty(inputText)) return@setOnEditorActionListener true
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    // Failures while hiding the keyboard are printed and ignored, so the post
                    // still proceeds.
                    try {
                        if (v != null) {
                            val imm = v.context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                            imm.hideSoftInputFromWindow(v.windowToken, 0)
                         }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    try {
                        // A null user means not logged in; a LiveDetailRequestLoginEvent is posted
                        // instead of sending.
                        val userInfo = AccountManager.getInstance().getUserInfo()
                        if (userInfo != null) {
                            // Text must pass ChatTextValidator and the per-view fast-click guard
                            // before a request is made; rejected text stays in the input.
                            if (ChatTextValidator.isSendAllowed(inputText)) {
                                if (ClickGuard.isFastClick(v.id)) return@setOnEditorActionListener true
                                val callback = object : ResultCallback<AddCommentResult>(AddCommentResult::class.java) {
                                    // On success the input is cleared and a local CommentItemBean
                                    // built from the user's profile is inserted at the top with
                                    // the server's id, instead of reloading the list.
                                    override fun onSuccess(result: AddCommentResult ) {
                                        v?.setText("")
                                        val item = CommentItemBean().apply {
                                            uid = userInfo.uid
                                            content = inputText
                                            nickName = userInfo.nickname
                                            avatar = userInfo.user_img
                                            // Seconds since the epoch, written as a string like
                                            // the server's createdAt values.
                                            createdAt = (System.currentTimeMillis() / 1000).toString()
                                            level = userInfo.level.toInt()
                                        }
                                        item.id=result.data.id
                                        newestCommentAdapter?.addData(0,item)
                                        // Keeps the badge in step with the inserted row without
                                        // another request.
                                        commentCount++
                                        findViewById<TextView>(ViewIds.tvCommentItemBadge).text = commentCount.toString()
                                        updateNewestCommentVisibility(View.VISIBLE)
                                        findViewById<TextView>(ViewIds.tvCommentItemBadge)?.visibility = View.VISIBLE
                                        // Posted to the scroll view so the scroll runs after the
                                        // inserted row and the shown section have been laid out.
                                        findViewById<NestedScrollView>(ViewIds.nsdContentContainer)?.post { scrollToNewestComments()
                                        }
                                    }
                                }
                                // Only videoId and content are sent; the author comes from the
                                // logged-in session.
                                val params = LinkedHashMap<String, Any>()
                                params["videoId"] = videoId
                                params["content"] = inputText
                                NetworkApi.getWithCache(this, params = params, url = "api" + "/v1.4/video/addComment", callback = callback, domain = NetworkApi.DomainType.SCORE)
                            }
                        } else {
                            EventBus.getDefault().post(
                                LiveDetailRequestLoginEvent()
                            )
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                 true
            }

        findViewById<ImageView>(ViewIds.ivVideoComment)?.setOnClickListener {
             findViewById<NestedScrollView>(ViewIds.nsdContentContainer)?.post { scrollToSection()
            }
        }

         findViewById<ImageView>(ViewIds.ivShareVideo)?.setOnClickListener { showShareDialog()
        }
    }

    /**
     * Kotlin runs these initializers during construction, before any lifecycle callback, so
     * initView and loadComments see them set even though they are declared after initView.
     */
    private val firstPage = 1
    private var currentPage = firstPage
    private val commentPageSize=10
    /**
     * Scrolls to the newest section's y, which is its offset within its parent; a null view means
     * no scroll.
     */
    private fun scrollToNewestComments() {
        val targetY = findViewById<ConstraintLayout>(ViewIds.clNewestCommentVideos)?.y

        if (targetY != null) {
            findViewById<NestedScrollView>(ViewIds.nsdContentContainer)?.smoothScrollTo(0, targetY.toInt())
        }
    }

    /**
     * Likes are applied optimistically. Only the like icon is handled, and an item with isZan == 1
     * is ignored. For example, zanNum 5 becomes 6 at once and returns to 5 if the request fails.
     */
    private val itemClickListener = OnItemChildClickListener { adapter, v, position ->
            when (v.id) {
                R.id.ivLikeIcon -> {
                    try {
                        if (AccountManager.getInstance().isLoggedIn()) {
                            val item = adapter.data[position] as CommentItemBean
                            if (item.isZan != 1) {
                                val oldZan = item.zanNum
                                item.isZan = 1
                                item.zanNum = oldZan + 1
                                // Redraws only the tapped row; the rollback below redraws the same
                                // captured position.
                                adapter.notifyItemChanged(position)
                                    val callback2 = object : ResultCallback<BaseResult>(BaseResult::class.java) {
                                        override fun showError(errorCode: Int?, errorMsg: String?) {
                                            super.showError(errorCode, errorMsg)
                                            item.isZan = 0
                                            item.zanNum = oldZan
                                            adapter.notifyItemChanged(position)
                                        }

                                        override fun onSuccess(result: BaseResult) {
                                        }
                                    }
                                    val params = LinkedHashMap<String, Any>()
                                    params["commentId"] = item.id.toLong()
                                NetworkApi.getWithCache(    this@VideoDetailActivity,
                                    params=params,
                                    url=  "api" + "/v1.4/video/addCommentZan",
                                    callback = callback2,
                                    domain = NetworkApi.DomainType.SCORE
                                )
                             }
                        } else {
                                // A logged-out tap starts a one-pass login, at most once per 2000
                                // ms for this view id.
                                if (!ClickGuard.isFastClick(v.id, 2000L)) OnePassManager().startOnePass( this@VideoDetailActivity,false)
                        }
                    } catch (e2: Exception) {
                        e2.printStackTrace()
                    }
                }
            }
    }

    /**
     * Shares DomainManager.h5Url, using the video title as both the title and the text plus the
     * video's chosen image; does nothing before videoInfo is set.
     */
    fun showShareDialog() {
        try {
            videoInfo?.let {
                val shareUrl = DomainManager.h5Url
                val shareBean = ShareDialogFragment.ShareBean.create(it.title, shareUrl, it.title, it.getSuitableImage())
                val shareDialog = ShareDialogFragment.newInstance(shareBean)
                shareDialog.show(supportFragmentManager, "share_fragment")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Called only with this activity, so the activity parameter and this are the same instance.
     */
    private fun bindVideoInfo(activity: VideoDetailActivity, infoBean: VideoInfoBean) {
        val videoInfo = infoBean.video_info
        if (videoInfo != null) {
            activity.videoInfo = videoInfo
            activity.findViewById<VideoDetailPlayer>(ViewIds.vpVideoPlayer)?.let {ijkPlayer ->
                if (ijkPlayer  .jzDataSource == null) {
                    ijkPlayer .setUp(UrlProcessor.resolveUrlAlt( videoInfo.link_url))
                    Glide.with(activity).load(videoInfo.getSuitableImage())
                        .placeholder(R.mipmap.img_default_video_cover).into( ijkPlayer.posterImageView)
                    try {
                        val position = activity.intent.getLongExtra("video_position_key", 0L)
                        // Short resume points are ignored: 2500 ms starts from the beginning,
                        // while 5000 ms is stored both as seekToInAdvance and as
                        // pendingSeekPosition.
                        if (position > 3000L) { ijkPlayer .seekToInAdvance = position
                             ijkPlayer.pendingSeekPosition = position
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    } 
 
                   ijkPlayer.startVideo() 
                }
                // Outside the data-source check, so each successful bind, including each refresh,
                // reports a click.
                NetworkApi.upClickNum(activity, videoInfo.id.toLong(), EmptyCallback(BaseResult::class.java))
                try {
                    // Builds the play-count line as click_num, the "play times" string, then the
                    // date. gtime is in seconds, so it is multiplied by 1000 for the formatter,
                    // and a zero or missing gtime leaves the date off.
                    val stringBuilder = StringBuilder()
                    stringBuilder.append(videoInfo.click_num.toString())
                    stringBuilder.append(activity.getString(R.string.video_play_times))
                    val strTime = videoInfo.gtime
                    if (strTime != null && strTime.toLong() > 0) {
                        stringBuilder.append(SimpleDateFormat("yyyy-MM-dd").format(strTime.toLong() * 1000))
                    }
                    activity.findViewById<TextView>(ViewIds.tvTimes)?.text =
                        stringBuilder
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        // With no game info, the league block (logo and title) is shown instead of the team block.
        val team = infoBean.game_info
        if (team == null) {
            activity.findViewById<RelativeLayout>(ViewIds.rlTeamInfo)?.visibility = View.GONE
            activity.findViewById<RelativeLayout>(ViewIds.rlLeagueInfo)?.visibility =
                View.VISIBLE
            activity.findViewById<SimpleDraweeView>(ViewIds.sdvLeagueLogo)?.let {
                val leagueLogo = infoBean.video_info?.league_logo
                if (leagueLogo != null) {
                    // request a 96x96 thumbnail from the image service
                    it.setImageURI("$leagueLogo?imageMogr2/thumbnail/96x96") } else {
                    // Reached only when leagueLogo is null, so the view is given a null URI.
                    it.setImageURI(leagueLogo as String?)
                }
            }
            activity.findViewById<TextView>(ViewIds.tvVideoTitle)?.text =
                infoBean.video_info?.title
        } else {
            activity.findViewById<RelativeLayout>(ViewIds.rlTeamInfo)?.visibility =
                View.VISIBLE
            activity.findViewById<RelativeLayout>(ViewIds.rlLeagueInfo)?.visibility =
                View.GONE
        }

        val info = infoBean.video_info
        // The data link is shown only when both game_id and game_type are present, and it opens
        // CompetitionDetailsActivity with those two values.
        if (info?.game_id == null || info.game_type == null) {
            activity.findViewById<TextView>(ViewIds.tvViewData)?.visibility = View.GONE
        } else { 
            activity.findViewById<TextView>(ViewIds.tvViewData)?.visibility = View.VISIBLE
            activity.findViewById<TextView>(ViewIds.tvViewData)?.setOnClickListener {
                activity.startActivity<CompetitionDetailsActivity>("COMMON_GAME_TYPE" to info.game_type, "COMMON_GAME_ID" to info.game_id)
            }
        }

        // Team names, logos and scores are filled only when game info exists; the team block shown
        // above displays them.
        if (infoBean.game_info != null) {
            activity.findViewById<TextView>(ViewIds.tvHomeName)?.text =
                infoBean.game_info?.homeChs
            activity.findViewById<TextView>(ViewIds.tvAwayName)?.text =
                infoBean.game_info?.awayChs
            activity.findViewById<SimpleDraweeView>(ViewIds.sdvHomeLogo)?.setImageURI(
                infoBean.game_info?.homeLogo
            )
            activity.findViewById<SimpleDraweeView>(ViewIds.sdvAwayLogo)?.setImageURI(
                infoBean.game_info?.awayLogo
            )
            activity.findViewById<CustomTextView>(ViewIds.ctvHomeScore)?.text =
                infoBean.game_info?.homeScore?.toString()
            activity.findViewById<CustomTextView>(ViewIds.ctvAwayScore)?.text =
                infoBean.game_info?.awayScore?.toString()
        }

        if (!infoBean.related_video.isNullOrEmpty()) {
            activity.findViewById<ConstraintLayout>(ViewIds.clDependentVideos)?.visibility =
                View.VISIBLE
            activity.relatedAdapter?.setList(infoBean.related_video)
            // The click listener is set again on each bind; each call replaces the previous one.
            activity.relatedAdapter?.setOnItemClickListener { adapter: BaseQuickAdapter<*, *>, v: View, position: Int ->
                activity.onRelatedVideoClick(activity, adapter,v,position)
            }
        } else {
            activity.findViewById<ConstraintLayout>(ViewIds.clDependentVideos)?.visibility =
                View.GONE
        }
        // The two update calls would make tvNoRecommend visible, since both sections end up GONE,
        // so it is hidden again right after; the input bar and load-more are turned off as well.
        if (SettingsCache.commentsDisabled) {
            activity.updateHotCommentVisibility(View.GONE)
            activity.updateNewestCommentVisibility(View.GONE)
            activity.findViewById<TextView>(ViewIds.tvNoRecommend)?.visibility = View.GONE
            activity.findViewById<RelativeLayout>(ViewIds.rlInputDialog)?.visibility = View.GONE
                activity.findViewById<SmartRefreshLayout>(ViewIds.refreshLayout)?.setEnableLoadMore(
                false
                )
        } else {
            // The hot-comment result is handled by CommentHotCallback. The newest list is
            // requested next, and loadComments itself also skips ids at or below 0.
            if (videoId > 0) {
                val hotCallback = CommentHotCallback(activity, CommentHotResult::class.java)
                val params = LinkedHashMap<String, Any>()
                params["videoId"] = videoId
                NetworkApi.getWithCache(activity, url ="api" + "/v1.4/video/hotComment", params =params,callback= hotCallback, domain = NetworkApi.DomainType.SCORE)
            }
            loadComments(firstPage)
        }
    }

    /**
     * The comment button scrolls to the hot section when it is visible, otherwise to the newest
     * section.
     */
    private fun scrollToSection() {
        val hotVisible = findViewById<ConstraintLayout>(ViewIds.clHotCommentVideos)?.visibility == android.view.View.VISIBLE
        val targetY = if (hotVisible) {
            findViewById<ConstraintLayout>(ViewIds.clHotCommentVideos)?.y
        } else {
            findViewById<ConstraintLayout>(ViewIds.clNewestCommentVideos)?.y
        }

        if (targetY != null) {
            findViewById<NestedScrollView>(ViewIds.nsdContentContainer)?.smoothScrollTo(0, targetY.toInt())
         }
    }

    /**
     * link_type 2 opens its link_url with ACTION_VIEW, and a blank URL does nothing. Any other
     * item opens a new detail screen and closes this one 1000 ms later through markExitAndFinish,
     * so onDestroy skips Jzvd.releaseAllVideos.
     */
    private fun onRelatedVideoClick(activity: VideoDetailActivity, adapter: BaseQuickAdapter<*, *>, v: View, position: Int) {
        try {
            // offset id so this guard does not block the detail launch check below
            if (ClickGuard.isFastClick(v.id + 1)) return
        if  ( (adapter.data[position] as VideoItemBean ).link_type==  2){
            if (!TextUtils.isEmpty((adapter.data[position]  as VideoItemBean).link_url)) {
                try {
                    val uri = Uri.parse((adapter.data[position] as VideoItemBean).link_url)
                    activity.startActivity(Intent(Intent.ACTION_VIEW, uri))
                } catch (e2: Exception) {
                    e2.printStackTrace()
                }
            }
            }else{
            val videoId = (adapter.data[position] as VideoItemBean).id.toLong()
            // The close is scheduled even when this guard blocks the launch.
            if (!ClickGuard.isFastClick(v.id)) {
                val intent = Intent(v.context, VideoDetailActivity::class.java)
                intent.putExtra("video_id_key", videoId)
                v.context?.startActivity(intent)
            }

                activity.findViewById<RecyclerView>(ViewIds.rvDependentVideos)?.postDelayed({
                    activity.markExitAndFinish(activity)
                }, 1000)
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Jzvd keeps static player state, so it is released here unless the close came from
        // opening another detail screen.
        if (!exitRequested) {
            Jzvd.releaseAllVideos()
        }
    }

    override fun onBackPressed() {
        // Jzvd.backPress returns true when the player handles back itself, and then the activity
        // stays open.
        if (Jzvd.backPress()) {
            return
        }
        super.onBackPressed()
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_detail)
        // When created in landscape, the player is returned to normal screen after its first
        // layout pass.
        val isLandscape = resources?.configuration?.orientation == Configuration.ORIENTATION_LANDSCAPE
        if (isLandscape) {
             findViewById<VideoDetailPlayer>(ViewIds.vpVideoPlayer)?.post { exitFullScreen()
            }
        }
    }

    private fun exitFullScreen() {
        findViewById<VideoDetailPlayer>(ViewIds.vpVideoPlayer)?.gotoNormalScreen()
    }

    override fun onPause() {
        super.onPause()
        // Records the playing position before pausing, so onResume can seek back if the player has
        // been released.
        playPosition =  findViewById<VideoDetailPlayer>(ViewIds.vpVideoPlayer)?.currentPositionWhenPlaying
        Jzvd.goOnPlayOnPause()
    }

    override fun onResume() {
        super.onResume()
        try {
            // With no current Jzvd, the player is set up again from the saved position and
            // started. Otherwise playback resumes, and JZUtils.SYSTEM_UI is set back to its value
            // from before goOnPlayOnResume.
            if (Jzvd.CURRENT_JZVD == null) {
                playPosition?.let {findViewById<VideoDetailPlayer>(ViewIds.vpVideoPlayer)?.seekToInAdvance= it
                     findViewById<VideoDetailPlayer>(ViewIds.vpVideoPlayer)?.pendingSeekPosition = it
                }
                findViewById<VideoDetailPlayer>(ViewIds.vpVideoPlayer)?.startVideo()
            } else {
                val tmpSystemUi = JZUtils.SYSTEM_UI
                Jzvd.goOnPlayOnResume()
                JZUtils.SYSTEM_UI = tmpSystemUi
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
