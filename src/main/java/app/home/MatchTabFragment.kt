/*
 * Hosts two child pages, a live list and a score list, inside one tab, and switches between them
 * by hiding and showing them instead of re-creating them. After the view is created it sets a top
 * background image from a banner config. That config comes from the bannerConfig field when
 * present; otherwise it is fetched over the network, then stored both in that field and in MMKV.
 * initView wires the click listeners, joins the live chat room, restores the last chosen tab from
 * MMKV and calls switchTab, and clicks on the tab labels call switchTab and save the new choice.
 * Group custom messages from the chat room become MatchChangedEvent posts, and
 * MatchScoreTabChangedEvent decides which score toolbar icons are visible.
 */
package app.home

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.foalser.info.bd.R
import com.lzy.okgo.cache.CacheMode
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo
import com.tencent.imsdk.v2.V2TIMUserInfo
import com.tencent.mmkv.MMKV
import com.evrobex.jqlive.activity.MatchSettingActivity
import com.evrobex.jqlive.activity.ScoreSettingActivity
import com.evrobex.jqlive.fragment.MatchLiveFragment
import com.evrobex.jqlive.model.BannerResult
import com.evrobex.jqlive.model.BaseResult
import com.evrobex.jqlive.model.MatchChangedEvent
import com.evrobex.jqlive.model.MatchScoreTabChangedEvent
import com.evrobex.jqlive.utils.ScoreDataChangedBean
import app.res.ViewIds
import app.net.ChatImManager
import app.net.MessageParser
import app.net.NetworkApi
import app.net.ResultCallback
import app.net.ScoreManager
import androidx.fragment.app.FragmentTransaction
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity

class MatchTabFragment : MainTabFragment(R.layout.fragment_match), View.OnClickListener {

    /**
     * Kept across tab switches so switchTab can show the same instance again; initView fills it
     * from the child manager when a fragment already exists under its class-name tag.
     */
    private var liveFragment: MatchLiveFragment? = null
    private var scoreFragment: MatchScoreFragment? = null

    // 记录上次选中的 Tab 状态 (key)
    private val selectedTabKey = "selected_tab_key"

    override fun afterViewCreated() {

        // Copying the field into a local lets the smart cast hold; a request is made only when it
        // is null.
        val config = bannerConfig
        if (config == null) {
            NetworkApi.getBanners(
                safeContext,
                "1,4,5",
                CacheMode.IF_NONE_CACHE_REQUEST,
                object : ResultCallback<BaseResult>(BannerResult::class.java) {
                    // Both callback entry points narrow the result to BannerResult and feed the
                    // private onSuccess below; a null result in onResult is dropped.
                    override fun onResult(result: BaseResult?) {
                        (result as BannerResult?)?.let { onSuccess(it) }
                    }

                    override fun onSuccess(result: BaseResult) {
                        onSuccess(result as BannerResult)
                    }

                    private fun onSuccess(response: BannerResult) {
                        // Caching the response on the fragment means a later afterViewCreated
                        // takes the else branch and makes no request.
                        this@MatchTabFragment.bannerConfig = response
                        val kv = MMKV.defaultMMKV(
                            MMKV.SINGLE_PROCESS_MODE,
                            "MMKV_CRYPT_KEY_PLACEHOLDER"
                        )
                        // Also written to MMKV under a fixed key; nothing in this class reads it
                        // back.
                        kv.encode("BANNER_CONFIG_RESULT_BEAN", response)
                        // Only the first entry whose locationId is 4 is used, because forEach is
                        // inline and the return below leaves this private onSuccess, not just the
                        // lambda. If the view is already gone, that return also ends the loop with
                        // no image set.
                        response.data?.forEach {
                            if (it.locationId != null && it.locationId == 4) {
                                val ivTopBg =
                                    this@MatchTabFragment.view?.findViewById<SimpleDraweeView>(ViewIds.ivTopBg)
                                        ?: return
                                it.imageUrl?.let { url ->
                                    ivTopBg.setImageRequest(
                                        ImageRequestBuilder.newBuilderWithSource(Uri.parse(url)).build()
                                    )
                                }
                                return
                            }
                        }
                    }
                }
            )
        } else {
            // Same lookup as the network path, but here return leaves afterViewCreated after the
            // first match. An entry with locationId 4 and no imageUrl still ends the loop without
            // setting an image.
            config.data?.forEach {
                if (it.locationId != null && it.locationId == 4) {
                    val ivTopBg = view?.findViewById<SimpleDraweeView>(ViewIds.ivTopBg) ?: return
                    it.imageUrl?.let { url ->
                        ivTopBg.setImageRequest(
                            ImageRequestBuilder.newBuilderWithSource(Uri.parse(url)).build()
                        )
                    }
                    return
                }
            }
        }
    }

    override fun initView() {
        view?.findViewById<TextView>(ViewIds.tvMatchTypeLive)?.setOnClickListener(this)
        view?.findViewById<TextView>(ViewIds.tvMatchTypeScore)?.setOnClickListener(this)
        view?.findViewById<ImageView>(ViewIds.ivMatchFilter)?.setOnClickListener(this)
        view?.findViewById<ImageView>(ViewIds.ivMatchSetting)?.setOnClickListener(this)

        // Registers imListener; onDestroy removes the same instance, so it must stay one object
        // for the fragment's lifetime.
        ChatImManager.joinLiveRoom(imListener)

        // 初始化 Fragment 实例
        liveFragment = childFragmentManager.findFragmentByTag(MatchLiveFragment::class.java.name) as? MatchLiveFragment
            ?: MatchLiveFragment(
        )
        // Reusing fragments found by tag avoids adding a second copy after the child manager
        // restores its fragments; the tag must match the one switchTab passes to add.
        scoreFragment = childFragmentManager.findFragmentByTag(MatchScoreFragment::class.java.name) as? MatchScoreFragment
            ?: MatchScoreFragment()

        val kv = MMKV.defaultMMKV(MMKV.SINGLE_PROCESS_MODE, "MMKV_CRYPT_KEY_PLACEHOLDER")

        // 取出之前保存的 Tab，默认是 true (直播)
        val lastSelectedTab = kv.decodeBool(selectedTabKey, true)
        // With no stored value, decodeBool returns the default true, so the live tab opens first.
        switchTab(lastSelectedTab)
    }

    /**
     * The filter and setting icons are hidden for the live tab and shown for the score tab;
     * onMessageEvent may later narrow what the score tab shows. Example: switchTab(false) with
     * both fragments already added hides live, shows score and marks the score label selected.
     */
    fun switchTab(isLive: Boolean) {

        // 1. 准备要显示的 fragment 和 要隐藏的 fragment
        val (showFragment, hideFragment) = if (isLive) {
            if (liveFragment == null) {
                liveFragment = MatchLiveFragment()
            }
            // 设置选项默认隐藏
            view?.findViewById<ImageView>(ViewIds.ivMatchFilter)?.visibility = View.GONE
            view?.findViewById<ImageView>(ViewIds.ivMatchSetting)?.visibility = View.GONE
            liveFragment to scoreFragment
        } else {
            if (scoreFragment == null) scoreFragment = MatchScoreFragment()
            // 设置选项默认显示
            view?.findViewById<ImageView>(ViewIds.ivMatchFilter)?.visibility = View.VISIBLE
            view?.findViewById<ImageView>(ViewIds.ivMatchSetting)?.visibility = View.VISIBLE
            scoreFragment to liveFragment
        }

        val transaction: FragmentTransaction = childFragmentManager.beginTransaction()

        // 2. 隐藏另一个页面 (如果它正在显示的话)
        hideFragment?.let {
            // The guard skips a fragment that was never added, since hide needs an attached
            // fragment, and also skips one that is already hidden.
            if (it.isAdded && !it.isHidden) {
                transaction.hide(it) // hide() 只是标记隐藏，不销毁View
            }
        }

        showFragment?.let {
            // 3. 显示目标页面
            if (!it.isAdded) {
                // 如果还没添加过，add 进去
                transaction.add(R.id.flMatchLayout, it, it.javaClass.name)
                transaction.commit()
            } else {
                // 如果已经添加过，直接 show 出来，不需要重新创建！
                transaction.show(it)
                transaction.commit()
            }
        }

        // 4. 更新 Tab 样式
        view?.findViewById<TextView>(ViewIds.tvMatchTypeLive)?.isSelected = isLive
        // These selected flags are what onClick and onMessageEvent read to know the current tab.
        view?.findViewById<TextView>(ViewIds.tvMatchTypeScore)?.isSelected = !isLive
    }

    private val imListener = object : ChatImManager.ChatListener {
        override fun onJoinSuccess() {

        }

        override fun onGroupTextMessage(
            groupId: String?,
            msgId: String?,
            info: V2TIMGroupMemberInfo?,
            content: String?,
        ) {

        }

        override fun onGroupCustomMessage(
            groupId: String?,
            msgId: String?,
            info: V2TIMGroupMemberInfo?,
            content: String?,
        ) {
            // Messages that arrive after the fragment is detached are ignored.
            if (!isAdded) return
            if (isVisible) {
                try {

                    // content就是parse的msg
                    val bean = MessageParser.parseMessage(content)
                    // Only score-change messages are forwarded, and only when parsing yields at
                    // least one payload; an exception from parsing is printed and the message is
                    // dropped.
                    if (bean is ScoreDataChangedBean) {
                        val payloads =
                            MessageParser.parseScorePayloads(bean.data?.topic, bean.data?.payload)
                        if (!payloads.isNullOrEmpty())
                            EventBus.getDefault().post(MatchChangedEvent(payloads))
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                // While the tab is not visible the content is not parsed; a MatchChangedEvent with
                // null payloads is posted instead.
                EventBus.getDefault().post(MatchChangedEvent(null))
            }
        }

        //收到私聊信息
        override fun onC2CMessage(userId: String?, info: V2TIMUserInfo?, content: String?) {

        }

        //新本成员进入
        override fun onMemberEnter(
            groupId: String?,
            members: List<V2TIMGroupMemberInfo?>?,
        ) {

        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvMatchTypeLive -> {
                // If the view is missing, onClick returns. Tapping the live label while it is
                // already selected does nothing, so no redundant transaction or MMKV write
                // happens.
                if (!(view?.findViewById<TextView>(ViewIds.tvMatchTypeLive)?.isSelected ?: return)) {
                    switchTab(true)
                    // 记录选中状态
                    val kv = MMKV.defaultMMKV(
                        MMKV.SINGLE_PROCESS_MODE,
                        "MMKV_CRYPT_KEY_PLACEHOLDER"
                    )
                    kv.encode(selectedTabKey, true)
                }
            }

            R.id.tvMatchTypeScore -> {
                // The live label is read here as well: the switch to score happens only while live
                // is the selected tab, so a second tap on score does nothing.
                if (view?.findViewById<TextView>(ViewIds.tvMatchTypeLive)?.isSelected ?: return) {
                    switchTab(false)
                    // 记录选中状态
                    val kv = MMKV.defaultMMKV(
                        MMKV.SINGLE_PROCESS_MODE,
                        "MMKV_CRYPT_KEY_PLACEHOLDER"
                    )
                    kv.encode(selectedTabKey, false)
                }
            }

            R.id.ivMatchFilter -> {
                // 筛选
                val intentTo = Intent(safeContext, MatchSettingActivity::class.java)
                // Passes the current score type and date so the filter screen opens on the current
                // state; because startActivityForResult is called on the host Activity, the result
                // with request code 10010 goes to that Activity, not to this fragment.
                intentTo.putExtra("SCORE_CURRENT_TYPE", ScoreManager.scoreType)
                intentTo.putExtra("SCORE_CURRENT_DATE", ScoreManager.currentDate)
                (safeContext as? Activity)?.startActivityForResult(intentTo, 10010)
            }

            R.id.ivMatchSetting -> {
                safeContext.startActivity<ScoreSettingActivity>()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Leaves the room with the same listener that initView registered.
        ChatImManager.leaveRoom(imListener)
    }


    /**
     * Ignored while the live tab is selected, so the icons that switchTab hid stay hidden. Type 0
     * shows both icons, type 2 or 3 shows only the filter, and any other type, or a null event,
     * hides both.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MatchScoreTabChangedEvent?) {

        if (view?.findViewById<TextView>(ViewIds.tvMatchTypeScore)?.isSelected ?: return) {
            when (event?.type) {
                0, 2, 3 -> view?.findViewById<ImageView>(ViewIds.ivMatchFilter)?.visibility = View.VISIBLE
                else -> view?.findViewById<ImageView>(ViewIds.ivMatchFilter)?.visibility = View.GONE
            }
            when (event?.type) {
                0 -> view?.findViewById<ImageView>(ViewIds.ivMatchSetting)?.visibility = View.VISIBLE
                else -> view?.findViewById<ImageView>(ViewIds.ivMatchSetting)?.visibility = View.GONE
            }
        }
    }
}
