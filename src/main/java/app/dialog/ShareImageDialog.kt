/*
 * Shares a snapshot of the dialog's content as an image. onViewCreated loads a background picture
 * from a file path passed in the arguments. The shareBean getter renders the shared content view
 * onto a new bitmap each time it is read, so the image matches the view's current state.
 */
package app.dialog

import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView

import com.foalser.info.bd.R
import com.evrobex.jqlive.dialog.ShareDialogFragment

import app.res.ViewIds

import java.io.File

class ShareImageDialog : ShareDialogFragment() {
    /**
     * Each read builds a fresh ShareBean; the bitmap stays null when the fragment has no context
     * or the content view is not found.
     */
    override val shareBean: ShareBean? get() {
        val shareBean = ShareBean()
        shareBean.type = 1 // 分享图片
        if (context != null) {
            val view: View? = view?.findViewById(ViewIds.llSharedContent)
            val backgroundColor = context!!.resources.getColor(R.color.green_football_share)
            var bitmap: Bitmap? = null
            view?.let {
                bitmap = Bitmap.createBitmap(it.width, it.height, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(bitmap!!)
                // The view is drawn over a solid fill of the share colour, so transparent parts of
                // the layout come out coloured in the image.
                canvas.drawColor(backgroundColor)
                it.draw(canvas)
            }
            shareBean.bitmap = bitmap
        }
        return shareBean
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_dialog_football_shared
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments
            ?.getString("bk_path_param")
            ?.let {
                // A path whose file does not exist is ignored, and the image view keeps its layout
                // default.
                val file = File(it)
                if (file.exists()) {
                    view.findViewById<ImageView>(ViewIds.ivSharedField)
                        ?.setImageURI(Uri.fromFile(file))
                }
            }

    }
}
