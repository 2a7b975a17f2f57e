/*
 * Caches the banner config during the splash screen. The whole reply is saved to the default MMKV
 * store under "BANNER_CONFIG_RESULT_BEAN", and the images of some banners are prefetched into
 * Fresco's disk cache.
 */
package app.callback

import android.net.Uri
import com.facebook.imagepipeline.core.ImagePipelineFactory
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.tencent.mmkv.MMKV
import com.evrobex.jqlive.activity.SplashActivity
import com.evrobex.jqlive.model.BannerResult
import app.net.ResultCallback

class SplashBannerCallback(private val activity: SplashActivity, clazz: Class<BannerResult>) :
    ResultCallback<BannerResult>(clazz) {

    /**
     * Passes only a non-null reply to onSuccess, so a null reply is dropped here.
     */
    override fun onResult(response: BannerResult?) {
        response?.let {
            onSuccess(it)
        }
    }

    override fun onSuccess(response: BannerResult) {
        MMKV.defaultMMKV(MMKV.SINGLE_PROCESS_MODE, "MMKV_CRYPT_KEY")
            .encode("BANNER_CONFIG_RESULT_BEAN", response)
        // only banners at locations 4 and 5 are fetched ahead of time
        response.data?.forEach {
            if ((it.locationId != null && it.locationId == 4) || (it.locationId != null && it.locationId == 5)) {
                // A prefetch failure for one banner is caught, so the remaining banners are still
                // processed.
                try {
                    val imageUri: Uri? = it.imageUrl?.let { url -> Uri.parse(url) }
                    ImagePipelineFactory.getInstance().imagePipeline.prefetchToDiskCache(
                        ImageRequestBuilder.newBuilderWithSource(imageUri).build(), activity
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
