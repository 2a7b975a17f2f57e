/*
 * Builds the home screen's tab strip and pager from room tags fetched from the network, and also
 * decides on the privacy dialog and the top banner image. loadData starts the tag request;
 * HomeTagsCallback then calls the companion updateTabs. updateTabs puts a "全部" tag in front of the
 * list, resizes tabFragments to match it, and creates or refreshes both the MatchPagerAdapter and
 * the CommonNavigator bound to the same ViewPager. SettingsCache.shareEnabled is loaded lazily
 * from the MMKV key is_ex_key; when true, only the added tag is kept and the title bar is hidden.
 * loadData runs again on retry clicks and on DomainIndexChanged events.
 */
package app.home

import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.ViewPager
import com.baidu.mobstat.StatService
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.foalser.info.bd.R
import com.lzy.okgo.cache.CacheMode
import com.tencent.mmkv.MMKV
import com.evrobex.jqlive.model.BannerResult
import com.evrobex.jqlive.model.DomainIndexChanged
import com.evrobex.jqlive.model.RoomTagsResult
import com.evrobex.jqlive.widgets.LinePagerIndicator
import com.evrobex.jqlive.widgets.ScaleTransitionPagerTitleView
import com.evrobex.jqlive.widgets.StateView
import app.adapter2.MatchPagerAdapter
import app.dialog.BaseDialogFragment
import app.dialog.PrivacyPolicyDialog
import app.net.ResultCallback
import app.net.NetworkApi
import app.net.SettingsCache
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.ArrayList

/**
 * 首页tab切换
 *
 */
class HomeFragment : MainTabFragment(R.layout.fragment_home) {
    /**
     * Pager pages in tag order, with FirstHomePager at index 0 once built. Later calls resize this
     * same list in place rather than replacing it, so pagerAdapter keeps holding the same list
     * object.
     */
    val tabFragments = ArrayList<HomeRoomFragment>()
    /**
     * Created by updateTabs only while the fragment is added; after that, only its fragments list
     * is reassigned and notifyDataSetChanged is called.
     */
    var pagerAdapter: MatchPagerAdapter? = null

    /**
     * Every call re-requests tags and re-checks the privacy dialog; the banner request is made
     * only while bannerConfig is null, otherwise the held config is applied directly.
     */
    override fun loadData() {
        if (SettingsCache.exKeyChecked == null) {
            val mmkv = MMKV.defaultMMKV(MMKV.SINGLE_PROCESS_MODE, "YOUR_MMKV_CRYPT_KEY")
            mmkv.containsKey("is_ex_key")
        }
        //获取首页顶部标签
        NetworkApi.getRoomTags(context, CacheMode.FIRST_CACHE_THEN_REQUEST, HomeTagsCallback(this, RoomTagsResult::class.java))

        // 检查是否弹隐私窗口
        if (SettingsCache.shareEnabled == null) {
            // decodeBool without a default reads false when is_ex_key is absent; the value is then
            // kept in SettingsCache so later checks skip MMKV.
            val mmkv = MMKV.defaultMMKV(MMKV.SINGLE_PROCESS_MODE, "YOUR_MMKV_CRYPT_KEY")
            SettingsCache.shareEnabled = mmkv.decodeBool("is_ex_key")
        }
        // The dialog is wanted when shareEnabled is true; otherwise it falls back to prtChecked,
        // which defaults to true when is_prt_key is unset. The run block is evaluated only when
        // shareEnabled is false, because || short-circuits.
        val showPrivacy = SettingsCache.shareEnabled!! || run {
            if (SettingsCache.prtChecked == null) {
                SettingsCache.prtChecked = MMKV.defaultMMKV(MMKV.SINGLE_PROCESS_MODE, "YOUR_MMKV_CRYPT_KEY").decodeBool("is_prt_key", true)
            }
            SettingsCache.prtChecked!!
        }
        // An absent agree_private_key reads as false, so the dialog shows until that key is stored
        // as true.
        if (showPrivacy &&
                !MMKV.defaultMMKV(MMKV.SINGLE_PROCESS_MODE, "YOUR_MMKV_CRYPT_KEY").decodeBool("agree_private_key")) {
            val privateFragment: BaseDialogFragment = PrivacyPolicyDialog()
            privateFragment.show(childFragmentManager, "private_fragment")
        }

        // 修改topBg的图片,在第一次请求时同时请求对应数据
        val tempBannerConfig = bannerConfig
        if (tempBannerConfig == null) {
            // Banner locations 1, 4 and 5 are requested as one comma-separated string;
            // IF_NONE_CACHE_REQUEST serves a cached response when one exists.
            NetworkApi.getBanners(safeContext, "1,4,5", CacheMode.IF_NONE_CACHE_REQUEST, object : ResultCallback<BannerResult>(BannerResult::class.java) {
                // Null results are dropped, which leaves bannerConfig null so the next loadData
                // call requests again.
                override fun onResult(result: BannerResult?) {
                    if (result != null) {
                        onSuccess(result)
                    }
                }

                override fun onSuccess(response: BannerResult) {
                    // Kept in memory for later loadData calls and also persisted in MMKV under
                    // BANNER_CONFIG_RESULT_BEAN.
                    bannerConfig = response
                    val mmKV = MMKV.defaultMMKV(MMKV.SINGLE_PROCESS_MODE, "YOUR_MMKV_CRYPT_KEY")
                    mmKV.encode("BANNER_CONFIG_RESULT_BEAN", response)
                    response.data?.forEach {
                        // Only the first entry with locationId 4 is used: its image goes to
                        // ivTopBg and its redirectUrl is parsed as a color for cl_main, e.g.
                        // "#1A1A1A". A string that is not a color makes Color.parseColor throw.
                        if (it.locationId == 4) {
                            view?.findViewById<SimpleDraweeView>(R.id.ivTopBg)?.setImageRequest(
                                    ImageRequestBuilder.newBuilderWithSource(it.imageUrl?.let { url -> Uri.parse(url) }).build())
                            // A null redirectUrl ends onSuccess after the image is set, leaving
                            // the background unchanged.
                            val redirectUrlString = it.redirectUrl ?: return@onSuccess
                            view?.findViewById<ConstraintLayout>(R.id.cl_main)?.setBackgroundColor(Color.parseColor(redirectUrlString))
                            return@onSuccess
                        }
                    }
                }
            })
        } else {
            // 使用已缓存的配置
            tempBannerConfig.data?.forEach {
                // Same handling as in onSuccess, except that return here exits loadData itself;
                // nothing follows the if/else, so the effect is the same.
                if (it.locationId == 4) {
                    view?.findViewById<SimpleDraweeView>(R.id.ivTopBg)?.setImageRequest(
                            ImageRequestBuilder.newBuilderWithSource(it.imageUrl?.let { url -> Uri.parse(url) }).build())
                    val redirectUrlString = it.redirectUrl ?: return
                    view?.findViewById<ConstraintLayout>(R.id.cl_main)?.setBackgroundColor(Color.parseColor(redirectUrlString))
                    return
                }
            }
        }
    }

    override fun initView() {
        // A true state shows vOcclusionBackground and hides vBottomColorSupplement; false does the
        // reverse. On every change the strip height is reset to dp_300, or to 300 px when there is
        // no context.
        view?.findViewById<StateView>(R.id.vsEmptyContentHolder)?.onStateChangedListener = {
            val stateChildVisibility = if (it) View.GONE else View.VISIBLE
            val stateHolderVisibility = if (it) View.VISIBLE else View.GONE
            view?.findViewById<View>(R.id.vOcclusionBackground)?.visibility = stateHolderVisibility
            view?.findViewById<View>(R.id.vBottomColorSupplement)?.visibility = stateChildVisibility
            // 为加载状态设置合适高度
            view?.findViewById<View>(R.id.vBottomColorSupplement)?.layoutParams?.height = context?.resources?.getDimension(R.dimen.dp_300)?.toInt() ?: 300
        }

        // Retry reruns the whole loadData, including the privacy check and the banner step.
        view?.findViewById<StateView>(R.id.vsEmptyContentHolder)?.setOnRetryClick{
            loadData()
        }
    }

    /**
     * Delivered on the main thread, so the reload it triggers can touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(change: DomainIndexChanged) {
        loadData()
    }

    /**
     * Supplies the title bar with one title per tag and one shared indicator. tags is a var so
     * updateTabs can swap in a new list and call notifyDataSetChanged.
     */
    class HomeNavigatorAdapter(val pager: ViewPager?, var tags: List<RoomTagsResult.Tag>) : CommonNavigatorAdapter() {
        override fun getCount() = tags.size

        /**
         * A new indicator is built on each call: 22dp wide, 3dp tall, with 2dp corners, and a
         * gradient from yellow_indicator_start to yellow_indicator_end. A null context makes both
         * colors fall back to -1.
         */
        override fun getIndicator(context: Context?): IPagerIndicator? {
            val indicator = LinePagerIndicator(context)
            val mode = 2
            indicator.mode = mode
            indicator.setLineHeight(UIUtil.dip2px(context, 3.0).toFloat())
            indicator.setLineWidth(UIUtil.dip2px(context, 22.0).toFloat())
            indicator.setRoundRadius(UIUtil.dip2px(context, 2.0).toFloat())
            indicator.setStartInterpolator(DecelerateInterpolator())
            // The end edge decelerates harder (factor 3) than the start edge, so the line
            // stretches ahead before its tail catches up.
            indicator.setEndInterpolator(DecelerateInterpolator(3.0f))
            val startColor = context?.resources?.getColor(R.color.yellow_indicator_start) ?: -1
            val endColor = context?.resources?.getColor(R.color.yellow_indicator_end) ?: -1
            indicator.startColor = startColor
            indicator.endColor = endColor
            indicator.yOffset = UIUtil.dip2px(context, 0.0).toFloat()
            return indicator
        }

        /**
         * Each title uses 21sp text, transparent_99 when idle and golden_title when selected, with
         * dp_6 padding on both sides.
         */
        override fun getTitleView(context: Context?, index: Int): IPagerTitleView? {
            val simplePagerTitleView = ScaleTransitionPagerTitleView(context!!)
            val name = tags[index].name
            simplePagerTitleView.text = name
            simplePagerTitleView.textSize = 21f
            val normalTextColor = context?.resources?.getColor(R.color.transparent_99) ?: -1
            simplePagerTitleView.normalColor = normalTextColor
            val selectedTextColor = context?.resources?.getColor(R.color.golden_title) ?: -1
            simplePagerTitleView.selectedColor = selectedTextColor
            val spacingInPx = context?.resources?.getDimension(R.dimen.dp_6)?.toInt()
            simplePagerTitleView.paddingLeftAndRight = spacingInPx
            // Tag index and pager index match because both lists come from the same
            // roomTagsResult. A click scrolls smoothly to that page and logs a StatService HomeTab
            // event with the tag name under key 名称.
            simplePagerTitleView.setOnClickListener {
                pager?.setCurrentItem(index, true)
                val map = mutableMapOf<String, String>()
                map["名称"] = name
                StatService.onEvent(context, "HomeTab", "首页标签", 1, map)
            }
            return simplePagerTitleView
        }
    }

    companion object {
        /**
         * Reads q.view throughout, so pager and title changes only take effect while the
         * fragment's view exists.
         */
        fun updateTabs(q: HomeFragment, list: List<RoomTagsResult.Tag>) {
            // With shareEnabled true the server tags are dropped, so only the added tag remains.
            // Otherwise a mutable copy is taken, so the insertion below leaves the caller's list
            // untouched.
            val roomTagsResult: MutableList<RoomTagsResult.Tag> = if (SettingsCache.shareEnabled == null) {
                val mmkv = MMKV.defaultMMKV(MMKV.SINGLE_PROCESS_MODE, "YOUR_MMKV_CRYPT_KEY")
                SettingsCache.shareEnabled = mmkv.decodeBool("is_ex_key")
                if (SettingsCache.shareEnabled!!) ArrayList() else list.toMutableList()
            } else {
                if (SettingsCache.shareEnabled!!) ArrayList() else list.toMutableList()
            }
            val tag1 = RoomTagsResult.Tag()
            tag1.name = "全部"
            // Example: shareEnabled true gives a single tag 全部 with tag_id 100; false gives 全部
            // with tag_id 0, followed by the server tags.
            tag1.tag_id =
                if (SettingsCache.shareEnabled == null) {
                    val mmkv = MMKV.defaultMMKV(MMKV.SINGLE_PROCESS_MODE, "YOUR_MMKV_CRYPT_KEY")
                    SettingsCache.shareEnabled = mmkv.decodeBool("is_ex_key")
                    if (SettingsCache.shareEnabled!!) 100L else 0L
                } else {
                    if (SettingsCache.shareEnabled!!) 100L else 0L
                }
            // Position 0 of the tag list lines up with FirstHomePager at position 0 of
            // tabFragments.
            roomTagsResult.add(0, tag1)

            // Tab fragments are kept in step with the tags by position. The first call builds
            // FirstHomePager at index 0 plus one fragment per later tag. Later calls reuse
            // fragments by index, give a fragment a new tagId where it differs, and reload it when
            // it is added. With 5 fragments and 3 tags, the first 3 are kept. With 2 fragments and
            // 4 tags, 2 new ones are added at the end.
            val homeFragments: ArrayList<HomeRoomFragment> =
                if (q.tabFragments.isEmpty()) {
                    // Must be a HomeRoomFragment subtype, as it goes into tabFragments; it
                    // receives its tag through the tag_id_param argument rather than getInstance.
                    val firstFragment = FirstHomePager()
                    val arguments = Bundle()
                    arguments.putLong("tag_id_param", tag1.tag_id)
                    firstFragment.arguments = arguments
                    q.tabFragments.add(firstFragment)
                    for (i in 1 until roomTagsResult.size) {
                        val tag = roomTagsResult[i]
                        val instance = HomeRoomFragment.getInstance(tag.tag_id)
                        q.tabFragments.add(instance)
                    }
                    q.tabFragments
                } else {
                    q.tabFragments.size.let { size ->
                        val tabSize = roomTagsResult.size
                        if (size >= tabSize) {
                            val homeRoomFragmentNew: MutableList<HomeRoomFragment> = ArrayList()
                            for (i in 0 until tabSize) {
                                val fragment = q.tabFragments[i]
                                val tagId = roomTagsResult[i].tag_id
                                if (fragment.tagId != tagId) {
                                    fragment.tagId = tagId
                                    // A changed tagId on a fragment that is not added is only
                                    // stored; no reload is triggered.
                                    if (fragment.isAdded) fragment.afterViewCreated()
                                }
                                homeRoomFragmentNew.add(q.tabFragments[i])
                            }
                            // Clearing and refilling keeps the same list object that pagerAdapter
                            // already holds.
                            q.tabFragments.clear()
                            q.tabFragments.addAll(homeRoomFragmentNew)
                        } else {
                            for (i in 0 until size) {
                                val fragment = q.tabFragments[i]
                                val tagId = roomTagsResult[i].tag_id
                                if (fragment.tagId != tagId) {
                                    fragment.tagId = tagId
                                    if (fragment.isAdded) fragment.afterViewCreated()
                                }
                            }
                            // Fragments for tags beyond the current count are appended at the end.
                            for (i in size until tabSize) {
                                val tag = roomTagsResult[i]
                                val instance = HomeRoomFragment.getInstance(tag.tag_id)
                                q.tabFragments.add(instance)
                            }
                        }
                    }
                    q.tabFragments
                }
            if (q.pagerAdapter == null) {
                // The adapter needs childFragmentManager, so it is built only while q is added;
                // otherwise it stays null and a later call tries again.
                if (q.isAdded) {
                    q.pagerAdapter = MatchPagerAdapter(homeFragments, q.childFragmentManager)
                    q.view?.findViewById<ViewPager>(R.id.vpHomeViewPager)?.adapter = q.pagerAdapter
                }
            } else {
                // Reassigning the same list and notifying makes the pager re-read the page count
                // after a resize.
                q.pagerAdapter?.fragments = q.tabFragments
                q.pagerAdapter?.notifyDataSetChanged()
            }
            // A navigator is built only when the title view has none, as with a freshly created
            // view; otherwise the existing one is refreshed.
            if (q.view?.findViewById<MagicIndicator>(R.id.miTitleTabs)?.navigator == null) {
                val commonNavigator = CommonNavigator(q.context)
                // Horizontal pivot, as a fraction of the strip width, used when scrolling the
                // selected title into view.
                commonNavigator.scrollPivotX = 0.65f
                commonNavigator.adapter = HomeNavigatorAdapter(
                        q.view?.findViewById<ViewPager>(R.id.vpHomeViewPager),
                        roomTagsResult
                )
                q.view?.findViewById<MagicIndicator>(R.id.miTitleTabs)?.navigator = commonNavigator
                // Binding needs both views; when the pager is not found, binding is deferred to
                // the next main-loop pass through refreshIndicator.
                if (q.view?.findViewById<ViewPager>(R.id.vpHomeViewPager) != null) {
                    ViewPagerHelper.bind(q.view?.findViewById<MagicIndicator>(R.id.miTitleTabs), q.view?.findViewById<ViewPager>(R.id.vpHomeViewPager))
                } else {
                    // ViewPager 尚未就绪时，延后到主线程再绑定
                    Handler(Looper.getMainLooper()).post { refreshIndicator(q) }
                }
            } else {
                // These casts rely on the navigator and adapter having been set by the branch
                // above.
                val mNavigator = q.view?.findViewById<MagicIndicator>(R.id.miTitleTabs)?.navigator as CommonNavigator
                val homeNavigatorAdapter = mNavigator.adapter as HomeNavigatorAdapter
                homeNavigatorAdapter.tags = roomTagsResult
                homeNavigatorAdapter.notifyDataSetChanged()
            }

            // is_ex_key 开启时隐藏标签栏
            if (SettingsCache.shareEnabled == null) {
                val mmkv = MMKV.defaultMMKV(MMKV.SINGLE_PROCESS_MODE, "YOUR_MMKV_CRYPT_KEY")
                SettingsCache.shareEnabled = mmkv.decodeBool("is_ex_key")
                // INVISIBLE hides the bar but keeps its space in the layout.
                if (SettingsCache.shareEnabled!!) q.view?.findViewById<MagicIndicator>(R.id.miTitleTabs)?.visibility = View.INVISIBLE
            } else {
                if (SettingsCache.shareEnabled!!) q.view?.findViewById<MagicIndicator>(R.id.miTitleTabs)?.visibility = View.INVISIBLE
            }
        }

        /**
         * Looks up both views again when the posted task runs, not when it was posted.
         */
        private fun refreshIndicator(q: HomeFragment) {
            ViewPagerHelper.bind(q.view?.findViewById<MagicIndicator>(R.id.miTitleTabs), q.view?.findViewById<ViewPager>(R.id.vpHomeViewPager))
        }
    }
}
