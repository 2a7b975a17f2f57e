/*
 * Fragment for the video home tab. loadData sends a cached GET for the video navigation list,
 * handled by VideoNavCallback, and then applies the first location-4 banner. That banner sets the
 * top image and the main layout background. If the shared bannerConfig is already set, it is used
 * directly; otherwise the banners are fetched, stored in bannerConfig and MMKV, and applied in the
 * callback. initView links the empty-state view to the visibility of the overlay views.
 */
package app.home

import android.graphics.Color
import android.net.Uri
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.res.ViewIds
import app.adapter2.MatchPagerAdapter
import app.net.NetworkApi
import app.net.ResultCallback
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.foalser.info.bd.R
import com.lzy.okgo.cache.CacheMode
import com.tencent.mmkv.MMKV
import com.evrobex.jqlive.model.BannerResult
import com.evrobex.jqlive.model.VideoNavResult
import com.evrobex.jqlive.widgets.StateView

/**
 * 视频首页
 */
class VideoFragment : MainTabFragment(R.layout.fragment_video) {

    var adapter: MatchPagerAdapter? = null

    override fun loadData() {
        // The path is joined from two literals and sent to the SCORE domain; the fragment is
        // passed to VideoNavCallback.
        NetworkApi.getWithCache(context, "api" + "/v1.2/video/nav", NetworkApi.addCommonParams(null), null, VideoNavCallback(this, VideoNavResult::class.java),
            NetworkApi.DomainType.SCORE, null)

        val bannerRes = bannerConfig
        if (bannerRes == null) {
            // With IF_NONE_CACHE_REQUEST, OkGo uses a cached response if one exists and otherwise
            // goes to the network, so both callbacks are handled.
            NetworkApi.getBanners(safeContext, "1,4,5", CacheMode.IF_NONE_CACHE_REQUEST, object :ResultCallback<BannerResult>(BannerResult::class.java) {
                override fun onCacheSuccess(result: BannerResult?) {
                    if (result != null) {
                        // A cached banner result is sent through onSuccess, so it is stored and
                        // applied the same way as a fresh one.
                        onSuccess(result)
                    }
                }

                override fun onSuccess(response: BannerResult) {
                    bannerConfig = response
                    MMKV.defaultMMKV(MMKV.SINGLE_PROCESS_MODE, "MMKV_CRYPT_KEY_PLACEHOLDER").encode("BANNER_CONFIG_RESULT_BEAN", response)
                    response.data?.forEach { bean ->
                        if (bean.locationId == 4) {
                            view?.findViewById<SimpleDraweeView>(ViewIds.ivTopBg)?.setImageRequest(ImageRequestBuilder.newBuilderWithSource(if (bean.imageUrl == null)null else Uri.parse(bean.imageUrl)).build())
                            // redirectUrl holds a colour string here. Color.parseColor accepts
                            // forms such as "#RRGGBB" and throws IllegalArgumentException for
                            // anything else.
                            val bg = bean.redirectUrl ?: return
                            val cl = view?.findViewById<ConstraintLayout>(ViewIds.cl_main) ?: return
                            cl.setBackgroundColor(Color.parseColor(bg))
                            // This return exits onSuccess, so only the first banner with
                            // locationId 4 is applied.
                            return
                        }
                    }
                }
            })
        } else {
            bannerRes.data?.forEach { bean ->
                if (bean.locationId == 4) {
                    view?.findViewById<SimpleDraweeView>(ViewIds.ivTopBg)?.setImageRequest(ImageRequestBuilder.newBuilderWithSource(if (bean.imageUrl == null) null else Uri.parse(bean.imageUrl)).build())
                    val bg = bean.redirectUrl ?: return
                    val cl = view?.findViewById<ConstraintLayout>(ViewIds.cl_main) ?: return
                    cl.setBackgroundColor(Color.parseColor(bg))
                    // Here return leaves loadData itself, because forEach is inline.
                    return
                }
            }
        }
    }

    override fun initView() {
        // If context is null, the height falls back to 300 raw pixels instead of the dp_300
        // dimension.
        view?.findViewById<StateView>(ViewIds.vsEmptyContentHolder)?.onStateChangedListener = {isEmptyContentShowing ->
            view?.findViewById<View>(ViewIds.vOcclusionBackground)?.visibility = if (isEmptyContentShowing) View.VISIBLE else View.GONE
            view?.findViewById<View>(ViewIds.vBottomColorSupplement)?.visibility = if (isEmptyContentShowing) View.GONE else View.VISIBLE
            view?.findViewById<View>(ViewIds.vBottomColorSupplement)?.layoutParams?.height  = context?.resources?.getDimension(R.dimen.dp_300)?.toInt() ?: 300
        }
        view?.findViewById<StateView>(ViewIds.vsEmptyContentHolder)?.setOnRetryClick {
            onRetryClicked(it)
        }
    }

    // Retry on the empty-state view currently does nothing.
    private fun onRetryClicked(view: View) {

    }

    val items = ArrayList<VideoListFragment>()

}
