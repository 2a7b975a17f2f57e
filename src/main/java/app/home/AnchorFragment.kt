/*
 * Shows one anchor's profile header (fan count, name, tag badge, avatar, signature), a banner of
 * that anchor's recent items and a paged list of their posts. initView reads the room, anchor and
 * relationship from the fragment arguments and wires the list, the refresh layout and the click
 * handlers. loadData then fetches the first page and the banner. Refresh, load-more and EventBus
 * messages all drive the shared page counter through loadDynamicList. Clicks on a row either
 * unlock it, preview its images or open its detail screen.
 */
package app.home

import android.content.pm.ActivityInfo
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.res.ViewIds
import app.adapter2.AnchorBannerAdapter
import app.adapter2.DynamicItemAdapter
import app.anchor.detail.DiaryUnlockController
import app.base.BaseFragment
import app.net.ChatImManager
import app.net.SettingsCache
import app.net.ImageEngineFactory
import app.net.NetworkApi
import app.net.ResultCallback
import app.net.AccountManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.facebook.drawee.view.SimpleDraweeView
import com.foalser.info.bd.R
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.tencent.mmkv.MMKV
import com.evrobex.jqlive.activity.AnchorDynamicDetailActivity
import com.evrobex.jqlive.activity.LoginActivity
import com.evrobex.jqlive.activity.PublishDynamicActivity
import com.evrobex.jqlive.model.AnchorDynamicDetailBean
import com.evrobex.jqlive.model.AnchorDynamicListBeanResult
import com.evrobex.jqlive.model.AnchorMatchBannerBeanResult
import com.evrobex.jqlive.model.ChatUserInfo
import com.evrobex.jqlive.model.DynamicItemBean
import com.evrobex.jqlive.model.EventMsg
import com.evrobex.jqlive.model.RoomBean
import com.evrobex.jqlive.model.RoomDetailBean
import com.evrobex.jqlive.model.UserRelationshipBean
import com.evrobex.jqlive.view.CustomTextView
import com.evrobex.jqlive.widgets.LoadingHeader
import com.youth.banner.Banner
import com.youth.banner.adapter.BannerAdapter
import com.youth.banner.indicator.CircleIndicator
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.internals.AnkoInternals

//主播
class AnchorFragment : BaseFragment(R.layout.fragment_live_anchor) {

    /**
     * Read from arguments in initView. Its tagCategory picks the badge and is passed to chat, and
     * its room_id goes to the detail screen.
     */
    private var room: RoomBean? = null
    /**
     * Can be null. loadBanner and loadDynamicList read it again from arguments when it is still
     * null.
     */
    private var anchor: RoomDetailBean.Anchor? = null
    /**
     * Created in initView. List responses and row clicks use it, so initView must run before any
     * list request returns.
     */
    private lateinit var anchorAdapter: DynamicItemAdapter
    /**
     * Replaced with a new adapter on every successful banner response.
     */
    private var bannerAdapter: AnchorBannerAdapter? = null
    /**
     * Its followed flag decides whether the private chat button may show. setUserRelationship can
     * also set it from outside.
     */
    private var relationship: UserRelationshipBean? = null

    // 读取并缓存 MMKV 中的 is_prt_key 开关
    private val isPrtKey: Boolean
        get() {
            // The switch is read from MMKV only once and then kept in SettingsCache.prtKey for the
            // whole process. If no value is stored it defaults to true, and later writes to MMKV
            // are not seen while the cached value is non-null.
            if (SettingsCache.prtKey == null) {
                SettingsCache.prtKey = MMKV.defaultMMKV(MMKV.SINGLE_PROCESS_MODE, "YOUR_MMKV_CRYPT_KEY")
                    .decodeBool("is_prt_key", true)
            }
            return SettingsCache.prtKey!!
        }

    override fun initView() {
        arguments?.run {
            room = getSerializable("room_bean_param") as? RoomBean
            anchor = getSerializable("anchor_param") as? RoomDetailBean.Anchor
            // Fan count formatting, for example: null or negative gives "0", 9999 gives "9999",
            // and 12345 becomes 1.2345 in units of 10000 and is shown as "1.2万".
            requireView().findViewById<CustomTextView>(ViewIds.tvFanNum)?.text = run {
                val num = anchor?.fans
                if (num == null || num < 0)
                    return@run "0"
                if (num < 10000)
                    return@run num.toString()
                return@run String.format("%.1f万", num / 10000.0f)
            }.toString()
            val uid = AccountManager.getInstance().getUserInfo()?.uid
            val isMine = uid == anchor?.uid.toString()
            // The publish entry shows only when the anchor has writing rights and the logged-in
            // user is that same anchor.
            if (anchor?.writeDiaryRight == true && isMine) {
                requireView().findViewById<RelativeLayout>(ViewIds.rlPublishData).isVisible = true
            } else {
                requireView().findViewById<RelativeLayout>(ViewIds.rlPublishData).isVisible = false
            }
            relationship = getSerializable("user_relationship_param") as? UserRelationshipBean
            // Private chat is visible only when the user follows the anchor and the isPrtKey
            // switch is false. onEventMsg and setUserRelationship apply the same rule.
            requireView().findViewById<TextView>(ViewIds.tvPrivateChat)?.isVisible =
                if (relationship?.followed == true) !isPrtKey else false
        }
        room?.run {
            requireView().findViewById<TextView>(ViewIds.tvUserName)?.text = nickname
            // tagCategory 1 shows the popular badge, 2 shows the other badge, and any other value
            // hides both.
            when (tagCategory) {
                1 -> {
                    requireView().findViewById<TextView>(ViewIds.tvOkami).isVisible = false
                    requireView().findViewById<TextView>(ViewIds.tvPopular).isVisible = true
                }
                2 -> {
                    requireView().findViewById<TextView>(ViewIds.tvPopular).isVisible = false
                    requireView().findViewById<TextView>(ViewIds.tvOkami).isVisible = true
                }
                else -> {
                    requireView().findViewById<TextView>(ViewIds.tvOkami).isVisible = false
                    requireView().findViewById<TextView>(ViewIds.tvPopular).isVisible = false
                }
            }
        }

        anchor?.let {
            requireView().findViewById<SimpleDraweeView>(ViewIds.sdvUserAvatar)?.setImageURI(it.user_img)
            // A null or empty signature falls back to the string resource text.
            if (!TextUtils.isEmpty(it.signature)) {
                requireView().findViewById<TextView>(ViewIds.tvUserSignature)?.text = it.signature
            } else {
                requireView().findViewById<TextView>(ViewIds.tvUserSignature)?.text =
                    context?.getString(R.string.my_lazy)
            }
        }
        requireView().findViewById<RecyclerView>(ViewIds.rvData).layoutManager = LinearLayoutManager(safeContext)
        anchorAdapter = DynamicItemAdapter()
        requireView().findViewById<RecyclerView>(ViewIds.rvData).adapter = anchorAdapter
        requireView().findViewById<RelativeLayout>(ViewIds.rlPublishData).setOnClickListener(this::openPublishDynamic)
        anchorAdapter.apply {
            // Only these child ids reach onItemChildClick. tvUnlock and rlImage have their own
            // branches, and rlMain falls into the else branch.
            addChildClickViewIds(R.id.tvUnlock, R.id.rlImage, R.id.rlMain)

            setOnItemChildClickListener(this@AnchorFragment::onItemChildClick)
        }
        // Load-more moves to the next page and refresh goes back to page 1. Both reuse
        // loadDynamicList without the blocking loading dialog.
        requireView().findViewById<SmartRefreshLayout>(ViewIds.refreshLayout).setOnLoadMoreListener(this::onLoadMore)
        requireView().findViewById<SmartRefreshLayout>(ViewIds.refreshLayout).setOnRefreshListener(this::onRefresh)
        requireView().findViewById<SmartRefreshLayout>(ViewIds.refreshLayout)?.setRefreshHeader(LoadingHeader(context))
        requireView().findViewById<TextView>(ViewIds.tvPrivateChat)
            ?.setOnClickListener(this::openPrivateChat)
    }

    private fun openPublishDynamic(view: View) {
        AnkoInternals.internalStartActivity(safeContext, PublishDynamicActivity::class.java, arrayOf())
    }

    private fun onLoadMore(refreshLayout: RefreshLayout) {
        // The page is advanced before the request, so onSuccess takes the append branch for it.
        page++
        loadDynamicList(false)
    }

    private fun onRefresh(refreshLayout: RefreshLayout) {
        // Resetting to 1 makes onSuccess replace the rows instead of appending. The banner is
        // reloaded too.
        page = 1
        loadDynamicList(false)
        loadBanner()
    }

    /**
     * The first load shows the loading dialog, while later reloads rely on the refresh header.
     */
    override fun loadData() {
        loadDynamicList(true)
        loadBanner()
    }

    private fun loadBanner() {
        if (anchor == null) {
            arguments?.run {
                anchor = getSerializable("anchor_param") as? RoomDetailBean.Anchor
            }
        }
        val params = mutableMapOf<String, Any>()
        // The anchor uid is sent as auid. The force unwrap throws if the anchor is absent from
        // both the field and the arguments.
        params["auid"] = anchor!!.uid
        val url = "api/v1.3/reserves/getLastBuAUidList"
        NetworkApi.getWithCache(
            safeContext,
            url,
            params,
            null,
            object : ResultCallback<AnchorMatchBannerBeanResult>(AnchorMatchBannerBeanResult::class.java) {
                override fun onSuccess(response: AnchorMatchBannerBeanResult) {
                    // A new adapter is built from the response data. The banner is cast to a
                    // raw-typed Banner so setAdapter accepts it, and auto looping is off. The
                    // banner is shown only when the data is non-empty.
                    bannerAdapter = AnchorBannerAdapter(safeContext, response.data)
                    (view?.findViewById<Banner<*, *>>(ViewIds.mBanner) as Banner<Any?, BannerAdapter<Any?, *>>?)?.run {
                        setAdapter(bannerAdapter as BannerAdapter<Any?, *>?)
                        setIndicator(CircleIndicator(safeContext))
                        isAutoLoop(false)
                    }
                    view?.findViewById<Banner<*, *>>(ViewIds.mBanner)?.isVisible =
                        !(response.data.isNullOrEmpty())
                }

                // After the base error handling, the banner is hidden so no stale items remain
                // visible.
                override fun showError(code: Int?, msg: String?) {
                    super.showError(code, msg)
                    view?.findViewById<Banner<*, *>>(ViewIds.mBanner)?.isVisible = false
                }
            },
            NetworkApi.DomainType.SCORE
        )
    }

    private fun loadDynamicList(loading: Boolean) {
        if (anchor == null) {
            arguments?.run {
                anchor = getSerializable("anchor_param") as? RoomDetailBean.Anchor
            }
        }
        // Unlike loadBanner, this method quietly does nothing when no anchor is available.
        val anchor = this.anchor ?: return
        if (loading)
            showLoading()
        val params = mutableMapOf<String, Any>()
        // The request sends page, size and userId. page and pageSize are read at call time, so
        // callers set page before calling.
        params["page"] = page
        params["size"] = pageSize
        params["userId"] = anchor.uid
        NetworkApi.requestMatchRelease(
            safeContext,
            3,
            params,
            object : ResultCallback<AnchorDynamicListBeanResult>(AnchorDynamicListBeanResult::class.java) {
                override fun onSuccess(response: AnchorDynamicListBeanResult) {
                    response.data?.run {
                        // Page 1 replaces the whole list. Later pages append, and null rows on a
                        // later page leave the list unchanged.
                        if (page == 1) {
                            anchorAdapter.setList(rows)
                        } else {
                            rows?.let { anchorAdapter.addData(it) }
                        }
                        // Load-more stays enabled while the current page differs from the total
                        // page count. For example, with pages = 3, loading page 3 turns it off.
                        view?.findViewById<SmartRefreshLayout>(ViewIds.refreshLayout)
                            ?.setEnableLoadMore(pages != page)
                    }
                }

                // onFinish ends both the load-more and refresh animations whatever the outcome,
                // and hides the dialog only if this call showed it.
                override fun onFinish() {
                    if (loading)
                        hideLoading()
                    view?.findViewById<SmartRefreshLayout>(ViewIds.refreshLayout)?.finishLoadMore()
                    view?.findViewById<SmartRefreshLayout>(ViewIds.refreshLayout)?.finishRefresh(true)
                }
            }
        )
    }

    /**
     * Opting in lets onEventMsg receive posted EventMsg objects.
     */
    override fun needsEventBus(): Boolean = true

    /**
     * Delivered on the main thread, so the view updates below run directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMsg(msg: EventMsg) {
        // A login reload starts again from page 1, so the rows are replaced rather than
        // appended.
        if (msg.key == "LOGIN_ACTIVITY_LOGIN_SUCCESS" && msg.obj != null) {
            page = 1
            loadDynamicList(false)
        } else if (msg.key == "LIVE_DETAIL_FOLLOW_ANCHOR" || msg.key == "LIVE_DETAIL_REFRESH_DATA_LIST" || msg.key == "NOTIFY_FRAGMENT_DYNAMIC_LIST") {
            page = 1
            loadDynamicList(false)
            val isFollow: Boolean = msg.obj as Boolean
            view?.findViewById<TextView>(ViewIds.tvPrivateChat)?.isVisible =
                if (isFollow) !isPrtKey else false
        }
    }

    /**
     * Releases the banner's resources, but only if the view is still reachable at this point.
     */
    override fun onDestroy() {
        super.onDestroy()
        view?.findViewById<Banner<*, *>>(ViewIds.mBanner)?.destroy()
    }

    /**
     * Builds the chat target from the anchor's fields, the room tag and the follow state. Nothing
     * happens when the anchor or the context is null.
     */
    private fun openPrivateChat(view: View) {
        anchor?.run {
            val chatUserInfo =
                ChatUserInfo(uid, room_id, nickname, user_img, room?.tagCategory, relationship?.followed == true)
            context?.let { ChatImManager.openChat(it, chatUserInfo) }
        }
    }

    /**
     * Returns this so calls can be chained. A null relationship is ignored. The value is also
     * stored in arguments so initView picks it up later, and if the fragment is already added the
     * chat button is updated right away.
     */
    fun setUserRelationship(relationship: UserRelationshipBean?): AnchorFragment {
        relationship ?: return this
        arguments?.run {
            putSerializable("user_relationship_param", relationship)
        }
        this.relationship = relationship

        if (isAdded) {
            view?.findViewById<TextView>(ViewIds.tvPrivateChat)?.isVisible =
                if (relationship.followed) !isPrtKey else false
        }
        return this
    }

    /**
     * Replaces the formatted fan count from initView with the caller's text exactly as given.
     */
    fun setFanNum(followAnchorNum: String) {
        view?.findViewById<CustomTextView>(ViewIds.tvFanNum)?.text = followAnchorNum
    }

    /**
     * isMine is true only when a logged-in user's uid string equals the anchor uid. It is passed
     * to the detail screen.
     */
    private fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val anchorId: Long? = anchor?.uid
        val isMine = if (anchorId != null) {
            val uid = AccountManager.getInstance().getUserInfo()?.uid
            uid == anchorId.toString()
        } else {
            false
        }

        // The row is looked up by the clicked position, and the unlock listener later reuses that
        // same position.
        val item = anchorAdapter.data[position] as DynamicItemBean
        when (view.id) {
            R.id.tvUnlock -> {
                if (AccountManager.getInstance().isLoggedIn()) {
                    // viewCategory 为 2 时传主播 ID，否则传动态记录 ID
                    val unlockId = if (item.viewCategory != 2) {
                        item.id
                    } else {
                        anchorId
                    }

                    // unlockId must not be null, so rows with viewCategory 2 need a known anchor.
                    // The listener below updates the row in place only when the returned detail is
                    // visible, copying its content and images and then redrawing that row.
                    val controller = DiaryUnlockController(
                        safeContext,
                        unlockId!!,
                        item.viewCategory,
                        item.remark,
                        item.viewCategoryValue
                    )
                    controller.listener = object : DiaryUnlockController.UnlockListener {
                        override fun onDataLoaded(bean: AnchorDynamicDetailBean?) {
                            bean ?: return
                            if (bean.visiable == true) {
                                item.visiable = true
                                item.content = bean.content
                                item.images = bean.images
                                anchorAdapter.notifyItemChanged(position)
                            }
                        }
                    }
                    controller.showDialog()
                } else {
                    // Users who are not logged in go to the login screen instead of the unlock
                    // dialog.
                    AnkoInternals.internalStartActivity(safeContext, LoginActivity::class.java, arrayOf())
                }
            }

            R.id.rlImage -> {
                // Each image path becomes a LocalMedia entry. The preview opens at the first
                // image, and only if there is at least one.
                val selectList = mutableListOf<LocalMedia>()
                item.images?.forEach {
                    val media = LocalMedia()
                    media.path = it
                    selectList.add(media)
                }
                if (selectList.size > 0) {
                    val dir = context?.getExternalFilesDir(null)?.absolutePath + "/images/"
                    // 外部预览
                    PictureSelector.create(this)
                        .themeStyle(R.style.picture_default_style)
                        .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                        .isNotPreviewDownload(true)
                        .imageEngine(ImageEngineFactory.create())
                        .compressSavePath(dir)
                        .openExternalPreview(0, selectList)
                }
            }

            else -> {
                // rlMain and any other registered id open the detail screen with the record id,
                // the room id, the anchor id and whether this is the viewer's own room. The room
                // id may be null.
                AnkoInternals.internalStartActivity(
                    safeContext,
                    AnchorDynamicDetailActivity::class.java,
                    arrayOf(
                        "ANCHOR_RECORD_ID" to item.id,
                        "ANCHOR_ROOM_ID" to room?.room_id,
                        "ANCHOR_ID" to anchorId,
                        "ANCHOR_IS_MY_LIVE_ROOM" to isMine
                    )
                )
            }
        }
    }
}
