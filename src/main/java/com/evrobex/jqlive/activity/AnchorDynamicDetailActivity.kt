/*
 * Shows one anchor diary post with its comment thread, and lets the user follow the anchor, unlock
 * hidden content, share the post and post comments or replies. initView inflates a header layout
 * into the comment adapter and binds its views to lateinit fields. loadData then requests the
 * detail, which fills the header through bindAnchorDetail, and two message lists, all through
 * NetworkApi.requestUserDiary. Replies are tracked by the replyTarget, replyPosition and replySpan
 * trio: insertMention puts an image span for "@nickname " into the input, and onSendClick treats
 * the message as a reply only while that span is still in the text. Follow state lives in the
 * followed flag, which updateFollowState writes and onFollowClick reads.
 */
package com.evrobex.jqlive.activity

import android.content.Context
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ImageSpan
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.baidu.mobstat.StatService
import com.chad.library.adapter.base.BaseQuickAdapter
import com.facebook.drawee.view.SimpleDraweeView
import com.foalser.info.bd.R
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import app.res.ViewIds
import app.adapter2.AnchorCommentAdapter
import app.adapter2.AnchorMsgAdapter2
import app.adapter2.ShowImageAdapter
import app.widget.GridSpacingItemDecoration
import com.evrobex.jqlive.dialog.ConfirmDialog
import com.evrobex.jqlive.dialog.LoadingDialog
import com.evrobex.jqlive.dialog.ShareDialogFragment
import app.net.NetworkApi
import app.net.ResultCallback
import app.net.ImageEngineFactory
import app.net.SimpleTextWatcher
import app.net.StatusBarUtils
import app.net.ToastUtils
import app.net.AccountManager
import com.evrobex.jqlive.model.AnchorDynamicDetailBean
import com.evrobex.jqlive.model.AnchorDynamicDetailBeanResult
import com.evrobex.jqlive.model.AnchorDynamicMsgBeanResult
import com.evrobex.jqlive.model.AnchorMsgBean
import com.evrobex.jqlive.model.BaseResult
import com.evrobex.jqlive.model.EventMsg
import com.evrobex.jqlive.model.StringDataResult
import com.evrobex.jqlive.model.UserRelationshipResult
import app.callback.AnchorDynamicCallback
import app.callback.BaseActivity
import app.callback.DynamicFollowCallback
import app.callback.DynamicUpdateListener
import app.anchor.detail.DiaryUnlockController
import com.evrobex.jqlive.utils.DomainManager
import com.evrobex.jqlive.view.MultipleStatusView
import com.evrobex.jqlive.widgets.LoadingHeader
import net.lucode.hackware.magicindicator.buildins.UIUtil
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.LinkedHashMap
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity

class AnchorDynamicDetailActivity : BaseActivity() {

    /**
     * Owner of the post, taken from the detail response's userId (0 when absent); follow and
     * unfollow requests are sent for this id.
     */
    var anchorUserId: Long = 0L
    lateinit var anchorNonAdapter: AnchorCommentAdapter
    /**
     * Post id from the ANCHOR_RECORD_ID extra (0 if missing); detail, message and comment requests
     * are keyed by it, and the share link ends with it.
     */
    var anchorRecordId: Long = 0
    /**
     * Latest input text captured by the text watcher; it stays null until the user first edits, so
     * onSendClick does nothing before that.
     */
    var inputEditable: Editable? = null
    /**
     * Last detail response; onUnlockClick does nothing while it is null.
     */
    var anchorDetail: AnchorDynamicDetailBean? = null
    /** Set once the follow state has been taken from the post's viewCategory (DynamicUpdateListener). */
    var isCategoryInitialized = false

    /**主播 动态详情 START */
    var followed = false
    lateinit var tvTitleText: TextView
    lateinit var tvFollow: TextView
    lateinit var rlUnlock: View
    lateinit var rvImage: RecyclerView
    lateinit var imageAdapter: ShowImageAdapter
    lateinit var rlSeeContent: View
    lateinit var rvAnchor: RecyclerView
    lateinit var anchorAdapter: AnchorMsgAdapter2
    lateinit var sdvAnchorAvatar: SimpleDraweeView
    lateinit var tvAnchorName: TextView
    lateinit var tvID: TextView
    lateinit var tvTime: TextView
    lateinit var tvSeeNum: TextView
    lateinit var tvContent: TextView
    lateinit var tvUnlock: TextView
    /**主播 动态详情 END */

    // 回复
    var replyTarget: AnchorMsgBean? = null
    /**
     * List position of the comment being replied to; onSendClick inserts the posted reply under
     * this position through addReply.
     */
    var replyPosition: Int? = null
    /**
     * Image span of the current mention; its range in the input marks where the reply prefix ends,
     * and its absence from the text means the next send is a top-level comment.
     */
    var replySpan: ImageSpan? = null

    /**
     * Returning true opts this screen into EventBus delivery, which onEventMsg relies on.
     */
    override fun isEventBusEnabled(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_anchor_dynamic_detail)
        StatusBarUtils.setTranslucent(this, 25)
        findViewById<View>(ViewIds.vBackground).setBackgroundResource(R.drawable.shape_bg_home_pager_white)

        findViewById<ImageView>(ViewIds.ivShare).setOnClickListener { onShareClick(it) }
        // tvFollow and rlUnlock are lateinit header views assigned in initView, so initView must
        // already have run here, or this access throws UninitializedPropertyAccessException.
        tvFollow.setOnClickListener { onFollowClick(it) }
        rlUnlock.setOnClickListener { onUnlockClick(it) }
        findViewById<EditText>(ViewIds.etInputMsg).addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(editable: Editable?) {
                inputEditable = editable
                // The send button is shown only while the input holds at least one character.
                findViewById<TextView>(ViewIds.tvSend).visibility = if ((editable?.length ?: 0) <= 0) View.GONE else View.VISIBLE
            }
        })
        findViewById<TextView>(ViewIds.tvSend).setOnClickListener { onSendClick(it) }

        // Hide the keyboard when the message list is touched
        findViewById<RecyclerView>(ViewIds.rvMessage)?.setOnTouchListener { view, _ ->
            if (view != null) {
                try {
                    (view.context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                        .hideSoftInputFromWindow(view.windowToken, 0)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // Returning false leaves the touch unconsumed, so the list still scrolls.
            false
        }
        // Pull-down reloads page 1 of both message lists; pull-up fetches the next page of the
        // paged list only.
        findViewById<SmartRefreshLayout>(ViewIds.refreshLayout).setRefreshHeader(LoadingHeader(this))
        findViewById<SmartRefreshLayout>(ViewIds.refreshLayout).setEnableRefresh(true)
        findViewById<SmartRefreshLayout>(ViewIds.refreshLayout).setEnableLoadMore(true)
        findViewById<SmartRefreshLayout>(ViewIds.refreshLayout).setOnRefreshListener { onRefresh(it) }
        findViewById<SmartRefreshLayout>(ViewIds.refreshLayout).setOnLoadMoreListener { onLoadMore(it) }
    }

    /**
     * The two loadMessages calls fetch the paged comment list and the unpaged anchor-reply list;
     * the loading dialog shown here is closed in loadDetail's onFinish.
     */
    override fun loadData() {
        loadMessages(false)
        loadMessages(true)
        loadingDialog?.showLoading()
        loadDetail(true)
    }

    override fun initView() {
        loadingDialog = LoadingDialog(activityContext)
        intent.getBooleanExtra("ANCHOR_IS_MY_LIVE_ROOM", false)
        anchorRecordId = intent.getLongExtra("ANCHOR_RECORD_ID", 0)
        // Tapping reply on a comment puts a mention of its author into the input, moves the cursor
        // after all the text, focuses the field and opens the keyboard.
        anchorNonAdapter = AnchorCommentAdapter().apply {
            replyClickListener = object : AnchorCommentAdapter.OnReplyClickListener {
                override fun onReplyClick(position: Int, item: AnchorMsgBean) {
                    insertMention(position, item)
                    findViewById<EditText>(ViewIds.etInputMsg).setSelection(findViewById<EditText>(ViewIds.etInputMsg).text.length)
                    findViewById<EditText>(ViewIds.etInputMsg).requestFocus()
                    val inputView: View? = findViewById<EditText>(ViewIds.etInputMsg)
                    if (inputView != null) {
                        try {
                            (inputView.context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                                .showSoftInput(inputView, 0)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        }
        findViewById<RecyclerView>(ViewIds.rvMessage).layoutManager = LinearLayoutManager(activityContext)
        findViewById<RecyclerView>(ViewIds.rvMessage).adapter = anchorNonAdapter

        // The header is inflated without a parent and added as the adapter's header, so it scrolls
        // with the comments; inside apply, findViewById searches this header view, not the
        // activity layout.
        LayoutInflater.from(this).inflate(R.layout.act_anchor_dynamic_header, null, false).apply {
            anchorNonAdapter.addHeaderView(this)
            tvTitleText = findViewById(R.id.tvTitleText)
            tvFollow = findViewById(R.id.tvFollow)
            rlUnlock = findViewById(R.id.rlUnlock)
            rvImage = findViewById(R.id.rvImage)
            rlSeeContent = findViewById(R.id.rlSeeContent)
            rvAnchor = findViewById(R.id.rvAnchor)
            sdvAnchorAvatar = findViewById(R.id.sdvAnchorAvatar)
            tvAnchorName = findViewById(R.id.tvAnchorName)
            tvID = findViewById(R.id.tvID)
            tvTime = findViewById(R.id.tvTime)
            tvSeeNum = findViewById(R.id.tvSeeNum)
            tvContent = findViewById(R.id.tvContent)
            tvUnlock = findViewById(R.id.tvUnlock)

            imageAdapter = ShowImageAdapter()
            // Images show in a four-column grid with 8dp spacing.
            rvImage.layoutManager = GridLayoutManager(activityContext, 4)
            rvImage.addItemDecoration(GridSpacingItemDecoration(4, UIUtil.dip2px(activityContext, 8.0), false))
            rvImage.adapter = imageAdapter
            imageAdapter.setOnItemClickListener { adapter, view, position -> onImageItemClick(adapter, view, position) }

            anchorAdapter = AnchorMsgAdapter2()
            rvAnchor.layoutManager = LinearLayoutManager(activityContext)
            rvAnchor.adapter = anchorAdapter
        }
    }

    fun insertMention(position: Int, bean: AnchorMsgBean) {
        // Render "@nickname " into a bitmap so it can be shown as a single span in the input
        val mentionView = TextView(this)
        val mention = "@" + bean.nickName + " "
        mentionView.text = mention
        mentionView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f)
        mentionView.setTextColor(resources.getColor(R.color.violet_chat_hint))
        mentionView.measure(
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        // Measuring with UNSPECIFIED and laying out at that size gives the view a non-zero width
        // and height, which createBitmap needs.
        mentionView.layout(0, 0, mentionView.measuredWidth, mentionView.measuredHeight)
        val bgColor = resources.getColor(R.color.transparent)
        val bitmap = Bitmap.createBitmap(mentionView.width, mentionView.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(bgColor)
        mentionView.draw(canvas)
        val drawable = BitmapDrawable(resources, bitmap)
        drawable.setBounds(0, 0, mentionView.width, mentionView.height)
        val span = ImageSpan(drawable)
        if (replySpan != null) {
            val text: Spannable = findViewById<EditText>(ViewIds.etInputMsg).text
            // Replace the previous mention in place if it is still in the input
            val oldSpan = replySpan
            var replaced = false
            if (oldSpan != null) {
                val spanStart = text.getSpanStart(oldSpan)
                val spanEnd = text.getSpanEnd(oldSpan)
                // A span start or end of -1 means the user has deleted the old mention, so the
                // code falls through to prepending a new one.
                if (spanStart != -1 && spanEnd != -1) {
                    text.removeSpan(oldSpan)
                    text.setSpan(span, spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    replaced = true
                }
            }
            if (replaced) {
                replyTarget = bean
                replyPosition = position
                replySpan = span
                return
            }
        }
        val builder = SpannableStringBuilder(mention + findViewById<EditText>(ViewIds.etInputMsg).text)
        // INCLUSIVE_EXCLUSIVE makes text typed right at the start grow the span, while text typed
        // after the mention stays outside it.
        builder.setSpan(span, 0, mention.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        findViewById<EditText>(ViewIds.etInputMsg).setText(builder)
        replyTarget = bean
        replyPosition = position
        replySpan = span
    }

    /**
     * Sets the followed flag and restyles the follow button; onFollowClick reads the flag to
     * choose between unfollow with confirmation and follow.
     */
    fun updateFollowState(isFollowed: Boolean) {
        if (isFollowed) {
            followed = true
            tvFollow.text = getString(R.string.live_detail_followed)
            tvFollow.setTextColor(resources.getColor(R.color.grey_9))
            tvFollow.background = resources.getDrawable(R.drawable.shape_bg_follow_grey9_20dp)
        } else {
            followed = false
            tvFollow.text = "+ 关注"
            tvFollow.setTextColor(resources.getColor(R.color.yellow_follow_anchor))
            tvFollow.background = resources.getDrawable(R.drawable.shape_bg_follow_anchor)
        }
    }

    /**
     * A visiable value of true shows the content area and hides the unlock bar; any other value
     * does the reverse.
     */
    fun bindAnchorDetail(bean: AnchorDynamicDetailBean) {
        if (bean.visiable == true) {
            rlSeeContent.visibility = View.VISIBLE
            rlUnlock.visibility = View.GONE
        } else {
            rlSeeContent.visibility = View.GONE
            rlUnlock.visibility = View.VISIBLE
        }
        sdvAnchorAvatar.setImageURI(bean.avatar)
        tvAnchorName.text = bean.nickName
        tvID.text = "ID " + bean.roomId
        tvTitleText.text = bean.title
        // createdTime is in seconds and Date takes milliseconds, so 1,000 s becomes 1,000,000 ms;
        // the !! throws if the field is null.
        val time = bean.createdTime!! * 1000L
        tvTime.text = SimpleDateFormat("MM-dd  HH:mm").format(Date(time))
        // A null or empty reply count is shown as 0.
        tvSeeNum.text = if (bean.replyCount.isNullOrEmpty()) "0" else bean.replyCount
        tvContent.text = bean.content
        imageAdapter.setList(bean.images)
        // viewCategory 2, 3 and 4 each pick their own unlock prompt; any other value hides the
        // unlock bar, even when the content is not visible.
        when (bean.viewCategory) {
            2 -> tvUnlock.text = "关注解锁情报"
            3 -> tvUnlock.text = "密钥解锁情报"
            4 -> tvUnlock.text = "付费解锁情报"
            else -> rlUnlock.visibility = View.GONE
        }
        // The grid is hidden when the post has no images, judged after setList.
        if (imageAdapter.data.isEmpty()) {
            rvImage.visibility = View.GONE
        } else {
            rvImage.visibility = View.VISIBLE
        }
    }

    /**
     * When anchorReplyQuery is true, this asks for the anchor's replies without paging; when
     * false, it asks for the paged comment list using pageIndex and pageSize from the base
     * activity. AnchorDynamicCallback is told which of the two it handles.
     */
    fun loadMessages(anchorReplyQuery: Boolean, extra: String? = null) {
        val params = LinkedHashMap<String, Any>()
        params["id"] = anchorRecordId
        params["anchorReplyQuery"] = anchorReplyQuery
        if (!anchorReplyQuery) {
            params["page"] = pageIndex
            params["size"] = pageSize
        }
        NetworkApi.requestUserDiary(
            activityContext,
            3,
            params,
            AnchorDynamicCallback(anchorReplyQuery, this, AnchorDynamicMsgBeanResult::class.java)
        )
    }

    fun onRefresh(it: RefreshLayout) {
        // Resetting to page 1 and re-enabling load-more restarts paging from scratch.
        pageIndex = 1
        findViewById<SmartRefreshLayout>(ViewIds.refreshLayout).setEnableLoadMore(true)
        loadMessages(false)
        loadMessages(true)
    }

    fun onLoadMore(it: RefreshLayout) {
        // pageIndex is advanced before the request, so the call asks for the next page.
        pageIndex += 1
        loadMessages(false)
    }

    /**
     * Reloads the detail with follow state after a login event that carries a non-null payload, or
     * when the dynamic list is notified.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMsg(msg: EventMsg) {
        if (msg.key == "LOGIN_ACTIVITY_LOGIN_SUCCESS" && msg.obj != null) {
            loadDetail(true)
        } else if (msg.key == "NOTIFY_FRAGMENT_DYNAMIC_LIST") {
            loadDetail(true)
        }
    }

    /**
     * Fetches the post detail and, when logged in and withRelation is true, the follow relation
     * for the ANCHOR_ROOM_ID extra; the two requests run independently.
     */
    fun loadDetail(withRelation: Boolean) {
        val params = LinkedHashMap<String, Any>()
        params["id"] = anchorRecordId

        NetworkApi.requestUserDiary(
            activityContext,
            2,
            params,
            object : ResultCallback<AnchorDynamicDetailBeanResult>(AnchorDynamicDetailBeanResult::class.java) {
                override fun onSuccess(response: AnchorDynamicDetailBeanResult) {
                    // The status view switches to content on any success, then to the empty view
                    // if the response has no data.
                    findViewById<MultipleStatusView>(ViewIds.multipleStatusView)?.initContentView()
                    anchorDetail = response.data
                    if (response.data != null) {
                        anchorUserId = response.data!!.userId ?: 0L
                        bindAnchorDetail(response.data!!)
                    } else {
                        findViewById<MultipleStatusView>(ViewIds.multipleStatusView)?.showEmptyView()
                    }
                }

                override fun onFinish() {
                    // Closes the loading dialog opened in loadData.
                    loadingDialog?.dismiss()
                }
            }
        )

        if (AccountManager.getInstance().isLoggedIn() && withRelation) {
            val anchorRoomId = intent.getLongExtra("ANCHOR_ROOM_ID", 0)
            NetworkApi.getUserRelationship(
                activityContext,
                anchorRoomId,
                object : ResultCallback<UserRelationshipResult>(UserRelationshipResult::class.java) {
                    override fun onSuccess(response: UserRelationshipResult) {
                        updateFollowState(response.data.followed)
                    }
                }
            )
        }
    }

    /**
     * The share link is the H5 base URL plus /share/ plus the post id, so id 42 gives
     * <base>/share/42; the title comes from the header's title view. A Share event is also sent to
     * Baidu statistics.
     */
    fun onShareClick(v: View?) {
        val detail = DomainManager.h5Url + "/share/" + anchorRecordId
        val fragment = ShareDialogFragment.newInstance(
            ShareDialogFragment.ShareBean.create(
                tvTitleText.text.toString(),
                detail,
                "点击下载" + getString(com.tencent.jg.R.string.app_name) + "APP查看全部精彩内容",
                null
            )
        )
        fragment.show(supportFragmentManager, "share_fragment")
        StatService.onEvent(activityContext, "Share", "分享给好友")
    }

    /**
     * Logged-out users are sent to login. Unfollow asks for confirmation, restyles the button at
     * once and then sends cancelAttention, whose callback posts a LIVE_DETAIL_FOLLOW_ANCHOR event.
     * Follow sends putAttention and leaves the button unchanged here.
     */
    fun onFollowClick(v: View?) {
        if (AccountManager.getInstance().isLoggedIn()) {
            //关注 解除关注
            if (followed) {
                val dialog = ConfirmDialog(this@AnchorDynamicDetailActivity)
                dialog.setContent(getString(R.string.live_detail_confirm_cancel_follow))
                dialog.setCancelText(getString(R.string.live_detail_follow_think))
                dialog.setOnConfirmListener(object : ConfirmDialog.OnConfirmListener {
                    override fun onConfirm() {
                        updateFollowState(false)
                        NetworkApi.cancelAttention(
                            activityContext,
                            anchorUserId,
                            FollowAnchorCallback(BaseResult::class.java)
                        )
                    }
                })
                dialog.show()
            } else {
                NetworkApi.putAttention(
                    activityContext,
                    anchorUserId,
                    DynamicFollowCallback(this, BaseResult::class.java)
                )
            }
        } else {
            activityContext.startActivity<LoginActivity>()
        }
    }

    /**
     * Each adapter item is cast to String, so the image list must hold URL strings; the preview
     * opens at the tapped position in the same order.
     */
    fun onImageItemClick(adapter: BaseQuickAdapter<*, *>, v: View, position: Int) {
        val urls = ArrayList<String>()
        imageAdapter.data.forEach { urls.add(it as String) }
        val list = ArrayList<LocalMedia>()
        urls.let {
            for (url in urls) {
                val media = LocalMedia()
                media.setPath(url)
                list.add(media)
            }
        }
        if (list.isNotEmpty()) {
            // Preview files are saved under images/ in the app's external files directory.
            val cachePath = activityContext.getExternalFilesDir(null)?.absolutePath + "/images/"
            PictureSelector.create(this)
                .themeStyle(R.style.picture_default_style)
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .isNotPreviewDownload(true)
                .imageEngine(ImageEngineFactory.getInstance())
                .compressSavePath(cachePath)
                .openExternalPreview(position, list)
        }
    }

    /**
     * For viewCategory 2 the unlock is keyed by the ANCHOR_ID extra; for other categories it uses
     * the post's own id. The !! on id and viewCategory throws if the detail lacks them.
     * DynamicUpdateListener receives the bean and this activity for the unlock result.
     */
    fun onUnlockClick(v: View?) {
        if (AccountManager.getInstance().isLoggedIn()) {
            anchorDetail?.let {
                val unlockId = if (it.viewCategory == 2) {
                    intent.getLongExtra("ANCHOR_ID", 0)
                }
                else {
                    it.id!!
                }
                val unlockController = DiaryUnlockController(
                    activityContext,
                    unlockId,
                    it.viewCategory!!,
                    it.remark,
                    it.viewCategoryValue
                )
                unlockController.listener = DynamicUpdateListener(it, this)
                unlockController.showDialog()
            }
        } else {
            activityContext.startActivity<LoginActivity>()
        }
    }

    fun onSendClick(v: View?) {
        // Nothing is sent for null or blank input.
        val editable = inputEditable ?: return
        if (editable.isBlank()) {
            return
        }
        if (AccountManager.getInstance().isLoggedIn()) {
            // The button stays disabled until onFinish re-enables it, so repeated taps cannot post
            // twice while a request is in flight.
            findViewById<TextView>(ViewIds.tvSend).isEnabled = false
            val content: String
            val params = LinkedHashMap<String, Any>()
            params["id"] = anchorRecordId
            var topComment = true
            // The message is a reply only while the mention span is still in the text and a target
            // is set; the content is then the text after the span. Example: "@Amy hello" with the
            // span on 0..5 sends "hello", with parentId set to the id of Amy's comment.
            if (replySpan != null && editable.getSpanStart(replySpan) != -1 && editable.getSpanEnd(replySpan) != -1 && replyTarget != null) {
                content = editable.subSequence(editable.getSpanEnd(replySpan), editable.length).toString()
                params["content"] = content
                topComment = false
                replyTarget?.id?.let { params["parentId"] = it.toLong() }
            } else {
                params["content"] = editable.toString()
                content = editable.toString()
            }
            // These vals hold the content and reply flag for the callback below to use.
            val replyContent = content
            val comment = topComment
            NetworkApi.requestUserDiary(
                activityContext,
                1,
                params,
                object : ResultCallback<StringDataResult>(StringDataResult::class.java) {

                    override fun showError(code: Int?, msg: String?) {
                        super.showError(code, msg)
                        if (!TextUtils.isEmpty(msg)) {
                            // Skips toasts shown within 0.5s, and the same message within 3s
                            ToastUtils.showToast(msg)
                        }
                    }

                    override fun onSuccess(response: StringDataResult) {
                        // Clearing the input fires the text watcher, which stores the empty text
                        // and hides the send button.
                        findViewById<EditText>(ViewIds.etInputMsg).setText("")
                        val sendView: View? = findViewById<TextView>(ViewIds.tvSend)
                        if (sendView != null) {
                            try {
                                (sendView.context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                                    .hideSoftInputFromWindow(sendView.windowToken, 0)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                        try {
                            val userInfo = AccountManager.getInstance().getUserInfo()
                            if (userInfo != null) {
                                // The new comment is built locally from the id returned in
                                // response.data and the current time in seconds, so it appears
                                // without a reload.
                                val anchorMsg = AnchorMsgBean(
                                    userInfo.user_img,
                                    replyContent,
                                    System.currentTimeMillis() / 1000,
                                    null,
                                    response.data.toLong(),
                                    userInfo.nickname,
                                    if (comment || replyTarget == null) null else replyTarget!!.nickName,
                                    0,
                                    userInfo.level
                                )
                                // Top-level comments go to the top of the list; replies are added
                                // under the comment at replyPosition.
                                if (comment) {
                                    anchorNonAdapter.addData(0, anchorMsg)
                                } else if (replyPosition != null) {
                                    anchorNonAdapter.addReply(replyPosition!!, anchorMsg)
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    override fun onFinish() {
                        findViewById<TextView>(ViewIds.tvSend).isEnabled = true
                    }
                }
            )
        } else {
            activityContext.startActivity<LoginActivity>()
        }
    }
}
