/*
 * One lazily built engine serves every picker screen; each call starts a Glide request tied to the
 * given context, and the placeholder overload is an extra beyond the ImageEngine interface.
 */
package app.net

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.ImageViewTarget
import com.luck.picture.lib.engine.ImageEngine
import com.luck.picture.lib.listener.OnImageCompleteCallback
import com.luck.picture.lib.widget.longimage.ImageSource
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView

/**
 * The image loader PictureSelector draws its lists and previews with (Glide), one for the app.
 */
class ImageEngineFactory private constructor() : ImageEngine {

    companion object {
        /**
         * by lazy builds the engine on first use, synchronized by default, and all three accessors
         * return that same instance.
         */
        private val engine by lazy { ImageEngineFactory() }

        @JvmStatic
        fun getInstance(): ImageEngineFactory = engine

        @JvmStatic
        fun create(): ImageEngineFactory = engine

        @JvmStatic
        fun createEngine(): ImageEngineFactory = engine
    }

    override fun loadImage(context: Context, url: String, imageView: ImageView) {
        Glide.with(context).load(url).into(imageView)
    }

    override fun loadImage(
        context: Context, url: String, imageView: ImageView,
        longImageView: SubsamplingScaleImageView?, callback: OnImageCompleteCallback?
    ) {
        callback?.onShowLoading()
        // The long-image path is taken only when a long-image view exists and is visible;
        // otherwise the URL goes straight into the ImageView.
        if (longImageView != null && longImageView.visibility == View.VISIBLE) {
            // The target is bound to imageView, but the bitmap it receives goes to longImageView
            // through a cached ImageSource and is not drawn into imageView.
            Glide.with(context).asBitmap().load(url).into(object : ImageViewTarget<Bitmap>(imageView) {
                override fun setResource(resource: Bitmap?) {
                    if (resource != null) longImageView.setImage(ImageSource.cachedBitmap(resource))
                }
            })
        } else {
            Glide.with(context).load(url).into(imageView)
        }
        callback?.onHideLoading()
    }

    override fun loadImage(context: Context, url: String, imageView: ImageView, longImageView: SubsamplingScaleImageView?) {
        loadImage(context, url, imageView, longImageView, null)
    }

    /** With a placeholder shown while loading and on failure. */
    fun loadImage(context: Context, url: String?, imageView: ImageView, @DrawableRes placeholder: Int) {
        // error uses the same drawable, so a failed or null url still ends on the placeholder.
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder).into(imageView)
    }

    override fun loadFolderImage(context: Context, url: String, imageView: ImageView) {
        // asBitmap decodes a still image, so an animated cover shows its first frame, cropped to
        // 180 by 180 pixels.
        Glide.with(context).asBitmap().load(url).override(180, 180).centerCrop().into(imageView)
    }

    override fun loadAsGifImage(context: Context, url: String, imageView: ImageView) {
        Glide.with(context).asGif().load(url).into(imageView)
    }

    override fun loadGridImage(context: Context, url: String, imageView: ImageView) {
        // Grid cells decode at 200 by 200, center-cropped to fill the cell.
        Glide.with(context).load(url).override(200, 200).centerCrop().into(imageView)
    }
}
