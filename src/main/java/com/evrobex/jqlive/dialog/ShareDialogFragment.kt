/*
 * Shows a share sheet and sends the share described by a serializable ShareBean to WeChat (session
 * or timeline) or to QQ, as either an image or a web page. newInstance stores the bean in the
 * fragment arguments, and the shareBean getter reads it back when a button is clicked. onClick
 * picks a target and dismisses the dialog. Image shares first write the bean's bitmap to a JPEG
 * file under the app's external files dir. WeChat web-page shares may fetch a thumbnail on a
 * background thread and send from the main looper, using the API object kept in wxApi.
 */
package com.evrobex.jqlive.dialog

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.core.content.FileProvider
import com.foalser.info.bd.R
import com.tencent.connect.share.QQShare
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tencent.tauth.Tencent
import com.evrobex.jqlive.app.JQLiveApplication
import com.evrobex.jqlive.utils.DomainManager
import com.bumptech.glide.Glide
import app.dialog.BaseDialogFragment
import app.dialog.TencentShareListener
import app.res.ViewIds
import java.io.Serializable
import kotlin.jvm.Transient

open class ShareDialogFragment : BaseDialogFragment(), View.OnClickListener {

    val logTag = "ShareTag"

    /**
     * Recreated and registered on every shareToWechat call; sendWebpage reads it later, possibly
     * from a main-looper callback, so it always holds the API from the most recent WeChat share.
     */
    private var wxApi: IWXAPI? = null

    /**
     * Travels through the fragment arguments Bundle under "share_bean_key", which is why it
     * implements Serializable.
     */
    class ShareBean : Serializable {
        var title: String? = null
        var targetUrl: String? = null
        var imageUrl: String? = null
        var summary: String? = null
        
        /**
         * Left out of Java serialization, so a bean restored from serialized form has a null
         * bitmap and its image share sends nothing.
         */
        @Transient
        var bitmap: Bitmap? = null
        
        /**
         * Neither factory below sets it, so beans built by create or createDefault share as web
         * pages.
         */
        var type: Int = 0 // 1: image, otherwise web page

        companion object {
            /**
             * A null imageUrl falls back to getDefaultImageUrl; shareToWechat skips fetching any
             * URL containing that default, so such a bean gets the launcher icon as its WeChat
             * thumbnail.
             */
            fun create(title: String, targetUrl: String, summary: String, imageUrl: String?): ShareBean {
                val bean = ShareBean()
                val finalImageUrl = if (imageUrl != null) imageUrl else getDefaultImageUrl()
                bean.title = title
                bean.targetUrl = targetUrl
                bean.imageUrl = finalImageUrl
                bean.summary = summary
                return bean
            }

            /**
             * Points at DomainManager.downloadUrl and the logo, with a title made from app_name
             * plus fixed text.
             */
            fun createDefault(): ShareBean {
                val bean = ShareBean()
                val url = DomainManager.downloadUrl
                val title = JQLiveApplication.getInstance().getString(com.tencent.jg.R.string.app_name) + "\u662f\u4e13\u4e1a\u4f53\u80b2\u8d5b\u4e8b\u76f4\u64ad\u5e73\u53f0"
                bean.targetUrl = url
                bean.title = title
                bean.summary = "\u63d0\u4f9b\u514d\u8d39\u9ad8\u6e05\u82f1\u8d85,NBA,\u6b27\u6d32\u676f,\u897f\u7532,\u4e2d\u8d85,\u5fb7\u7532\u7b49\u6bd4\u8d5b\u76f4\u64ad"
                bean.imageUrl = DomainManager.logoUrl
                return bean
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_share_pop
    }

    /**
     * Lookups use ViewIds while onClick compares against R.id, so a button's branch only runs when
     * both name the same id.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        this.view?.findViewById<TextView>(ViewIds.tvShareWechatMoments)?.setOnClickListener(this)
        this.view?.findViewById<TextView>(ViewIds.tvShareWechat)?.setOnClickListener(this)
        this.view?.findViewById<TextView>(ViewIds.tvShareQQ)?.setOnClickListener(this)
        this.view?.findViewById<TextView>(ViewIds.tvShareWeibo)?.setOnClickListener(this)
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onClick(v: View?) {
        // With no bean in the arguments the click returns before dismiss, so the dialog stays
        // open.
        val bean = shareBean ?: return
        
        val id = v?.id
        if (id == R.id.tvShareWechatMoments) {
            shareToWechat(SendMessageToWX.Req.WXSceneTimeline, bean)
            Log.i(logTag, "\u70b9\u51fb\u670b\u53cb\u5708")
        } else if (id == R.id.tvShareWechat) {
            shareToWechat(SendMessageToWX.Req.WXSceneSession, bean)
            Log.i(logTag, "\u70b9\u51fb\u5fae\u4fe1")
        } else if (id == R.id.tvShareQQ) {
            val appId = "YOUR_QQ_APP_ID"
            // A new Tencent instance is created on every QQ click from the fragment's current
            // context.
            val mTencent = Tencent.createInstance(appId, context)
            val bundle = Bundle()
            
            if (bean.type == 1) { // Image
                if (bean.bitmap != null) {
                     // The millisecond timestamp keeps repeated shares from reusing a file name.
                     val picName = "shared" + System.currentTimeMillis() + ".jpg"
                     var imagePath: String? = null
                     val bitmap = bean.bitmap
                     if (bitmap != null) {
                         try {
                             val rootFile = context?.getExternalFilesDir(null)?.absolutePath
                             val fileDir = "$rootFile/share_images/"
                             val fileDirFile = java.io.File(fileDir)
                             if (!fileDirFile.exists()) fileDirFile.mkdirs()
                             
                             val pic = java.io.File(fileDirFile.path, picName)
                             // Removes any earlier file with the same name so the JPEG is written
                             // fresh.
                             if (pic.exists()) pic.delete()
                             
                             val fos = java.io.FileOutputStream(pic)
                             bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos)
                             fos.flush()
                             fos.close()
                             imagePath = pic.absolutePath
                         } catch (e: Exception) {
                             e.printStackTrace()
                         }
                     }
                     
                     // When writing failed, none of the image keys is put into the bundle.
                     if (imagePath != null) {
                        bundle.putString("imageLocalUrl", imagePath)
                        bundle.putString("appName", getString(com.tencent.jg.R.string.app_name))
                        bundle.putInt("req_type", QQShare.SHARE_TO_QQ_TYPE_IMAGE)
                     }
                }
            } else { // Web
                bundle.putInt("req_type", QQShare.SHARE_TO_QQ_TYPE_DEFAULT)
                bundle.putString("title", bean.title)
                bundle.putString("summary", bean.summary)
                bundle.putString("targetUrl", bean.targetUrl)
                bundle.putString("imageUrl", bean.imageUrl)
                bundle.putString("appName", getString(com.tencent.jg.R.string.app_name))
            }
            // Requires the hosting context to be an Activity, or the cast throws; the listener
            // receives this fragment.
            mTencent.shareToQQ(context as Activity, bundle, TencentShareListener(this))
            Log.i(logTag, "\u70b9\u51fbQQ")
        } else if (id == R.id.tvShareWeibo) {
             Log.i(logTag, "\u70b9\u51fb\u5fae\u535a")
        }
        
        // Runs for every target, including ids that match no branch; a pending WeChat thumbnail
        // fetch keeps running after this.
        dismiss()
    }
    
    /**
     * Open so subclasses can supply the bean another way; the safe cast yields null both for a
     * missing key and for a value of another type.
     */
    open val shareBean: ShareBean?
        get() {
             return arguments?.getSerializable("share_bean_key") as? ShareBean
        }

    private fun shareToWechat(scene: Int, bean: ShareBean) {
        // The WeChat app id comes from resources and is registered again on each share.
        val appId = resources.getString(R.string.wechat_app_id)
        wxApi = WXAPIFactory.createWXAPI(context, appId, true)
        wxApi?.registerApp(appId)
        
        if (bean.type == 1) { // Image
            if (bean.bitmap != null) {
                val imgObj = WXImageObject()
                var imagePath: String? = null
                val context = context
                
                val picName = "shared" + System.currentTimeMillis() + ".jpg"
                try {
                    val rootFile = context?.getExternalFilesDir(null)?.absolutePath
                    val fileDir = "$rootFile/share_images/"
                    val fileDirFile = java.io.File(fileDir)
                    if (!fileDirFile.exists()) fileDirFile.mkdirs()
                    
                    val pic = java.io.File(fileDirFile.path, picName)
                    if (pic.exists()) pic.delete()
                    
                    val fos = java.io.FileOutputStream(pic)
                    val bitmap = bean.bitmap
                    bitmap?.compress(Bitmap.CompressFormat.JPEG, 90, fos)
                    fos.flush()
                    fos.close()
                    imagePath = pic.absolutePath
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                
                // Handle Android 7.0+ File Provider issue; only WeChat versions from this API level accept such URIs
                val isWXAppSupportAPI = wxApi != null && wxApi!!.wxAppSupportAPI >= 654314752
                // Only with a file path, a WeChat install that reports a high enough API level,
                // and Android N or later is a FileProvider URI used; otherwise the raw absolute
                // path is passed.
                if (imagePath != null && isWXAppSupportAPI && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                     val file = java.io.File(imagePath)
                     val ctx = requireContext()
                     var uri: Uri? = null
                     if (file.exists()) {
                         // The authority is packageName + ".fileprovider", which must match a
                         // provider declared in the manifest.
                         uri = FileProvider.getUriForFile(
                             ctx, 
                             ctx.packageName + ".fileprovider", 
                             file
                         )
                         // Grants the WeChat package read access to the content URI so it can open
                         // the file.
                         ctx.grantUriPermission("com.tencent.mm", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
                     }
                     // If the file was not found, uri stays null and the image object gets a null
                     // path.
                     imgObj.imagePath = uri?.toString()
                } else {
                     imgObj.imagePath = imagePath
                }

                val msg = WXMediaMessage()
                msg.mediaObject = imgObj
                
                val thumbBmp = bean.bitmap
                // Scales to a 100x100 thumbnail and then recycles the source, so the bean's bitmap
                // cannot be reused afterwards; toPngBytes also recycles the thumbnail.
                val thumb = Bitmap.createScaledBitmap(thumbBmp!!, 100, 100, true)
                thumbBmp.recycle()
                msg.thumbData = toPngBytes(thumb, true)
                
                val req = SendMessageToWX.Req()
                // For example, "img" plus 1700000000000 gives "img1700000000000".
                req.transaction = buildTransactionId("img")
                req.message = msg
                req.scene = scene
                wxApi?.sendReq(req)
            }
        } else { // Web
            val webpage = WXWebpageObject()
            webpage.webpageUrl = bean.targetUrl
            val msg = WXMediaMessage(webpage)
            msg.title = bean.title
            msg.description = bean.summary
            
            // Default thumb
            val defaultThumb = loadThumbnail(R.mipmap.jq_launcher)
            
            // The fetch happens only when attached, with a non-empty URL that does not contain the
            // default image URL; a bean made by create(..., null) skips straight to the
            // synchronous send.
            if (context != null && !android.text.TextUtils.isEmpty(bean.imageUrl) && !bean.imageUrl!!.contains(getDefaultImageUrl())) {
                // Load the share image in the background and send once it is available
                val url = bean.imageUrl!!
                val ctx = context ?: return
                // Glide's submit().get() blocks, so it runs off the main thread; each outcome
                // posts exactly one sendWebpage call back to the main looper.
                Thread {
                     try {
                         val fetchedBmp: Bitmap? = Glide.with(ctx).asBitmap().load(url).submit(100, 100).get()
                         Handler(Looper.getMainLooper()).post {
                             if (fetchedBmp != null) {
                                 sendWebpage(msg, scene, fetchedBmp)
                             } else {
                                 sendWebpage(msg, scene, defaultThumb)
                             }
                         }
                     } catch (e: Exception) {
                         e.printStackTrace()
                         Handler(Looper.getMainLooper()).post {
                             sendWebpage(msg, scene, defaultThumb)
                         }
                     }
                }.start()
                // Returning here keeps the synchronous send below from firing as well, so only one
                // request goes out.
                return
            }
            
            sendWebpage(msg, scene, defaultThumb)
        }
    }


    /**
     * A null type yields the prefix "null" through string concatenation.
     */
    private fun buildTransactionId(type: String?): String {
        return type + System.currentTimeMillis()
    }

    /**
     * Decodes the resource, scales it to 100x100, recycles the full-size original and returns the
     * new bitmap, which the caller owns.
     */
    private fun loadThumbnail(resId: Int): Bitmap {
        var bmp = BitmapFactory.decodeResource(resources, resId)
        // Scale content size for message
        val thumbBmp = Bitmap.createScaledBitmap(bmp, 100, 100, true)
        bmp.recycle()
        bmp = thumbBmp
        return bmp
    }

    // Compresses a bitmap to PNG bytes for a WeChat thumbnail
    fun toPngBytes(bitmap: Bitmap, recycle: Boolean): ByteArray {
        val output = java.io.ByteArrayOutputStream()
        try {
            // A bitmap recycled earlier, such as the bean bitmap after an image share, cannot be
            // compressed, so the launcher thumbnail is encoded in its place.
            if (bitmap.isRecycled) {
                android.util.Log.i("ShareTag", "bmp isRecycled")
                // Load default
                val bmp = loadThumbnail(R.mipmap.jq_launcher)
                bmp.compress(Bitmap.CompressFormat.PNG, 100, output)
                bmp.recycle()
            } else {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, output)
                if (recycle) {
                    bitmap.recycle()
                }
            }
        } catch (e: Exception) {
            // On failure the bytes written so far, possibly none, are still returned.
            e.printStackTrace()
        }
        // The bytes are copied out before close, which for ByteArrayOutputStream has no effect on
        // them.
        val ret = output.toByteArray()
        try {
            output.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ret
    }

    private fun sendWebpage(msg: WXMediaMessage, scene: Int, bitmap: Bitmap) {
        // The passed bitmap is recycled here, so callers must not use it afterwards.
        msg.thumbData = toPngBytes(bitmap, true)
        
        val req = SendMessageToWX.Req()
        req.transaction = buildTransactionId("webpage")
        req.message = msg
        req.scene = scene
        // Uses whatever wxApi the latest shareToWechat call registered; if it is null, nothing is
        // sent.
        wxApi?.sendReq(req)
    }

    companion object {
        /**
         * A null bean leaves the arguments unset, so shareBean returns null and clicks do nothing.
         */
        fun newInstance(bean: ShareBean?): ShareDialogFragment {
            val f = ShareDialogFragment()
            
            if (bean != null) {
                val bundle = Bundle()
                // Baidu channel builds share the default bean instead of the given one
                if ("Baidu4" != "Baidu3" && "Baidu4" != "Baidu4") {
                    bundle.putSerializable("share_bean_key", bean)
                } else {
                    bundle.putSerializable("share_bean_key", ShareBean.createDefault())
                }
                f.arguments = bundle
            }
            return f
        }

        /**
         * Both branches end in the same "/194.png" file name; only the host differs, chosen by the
         * test domain type or the current server's h5Domain.
         */
        private fun getDefaultImageUrl(): String {
            return if (DomainManager.domainType == DomainManager.DomainType.TEST) {
                "http://images.example/194.png"
            } else {
                "http://pub.cos." + DomainManager.getCurrentServer().h5Domain + "/194.png"
            }
        }
    }
}
