/*
 * Loads logo and avatar URLs into ImageViews through Glide, using one shared instance reached by
 * getInstance.
 */
package app.util

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

/**
 * Small image helper for list logos and avatars: the image is centre-cropped into the view and its
 * corners are rounded.
 */
class ImageLoadUtil private constructor() {

    /** A null url clears the view. */
    fun loadLogoThumbnail(context: Context, url: String?, imageView: ImageView) {
        // The corner radius is 4dp truncated to pixels and at least 1, e.g. 6px at density 1.5.
        val radius = (context.resources.displayMetrics.density * 4).toInt().coerceAtLeast(1)
        // The request follows the lifecycle of the given context; cropping runs before rounding,
        // so the corners are cut on the cropped image that fills the view.
        Glide.with(context)
            .load(url)
            .transform(CenterCrop(), RoundedCorners(radius))
            .into(imageView)
    }

    companion object {
        private val instance = ImageLoadUtil()

        @JvmStatic
        fun getInstance(): ImageLoadUtil = instance
    }
}
