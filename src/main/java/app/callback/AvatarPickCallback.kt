/*
 * Handles an image picked for the user's avatar. It shows the chosen file at once in the
 * sdvUserAvatar view, then uploads it through NetworkApi.updateUserInfo with only the file
 * argument set. After a successful upload, the nested callback toasts and stores the returned
 * value as user_img in the session's saved user info.
 */
package app.callback

import android.content.ContentResolver
import android.net.Uri
import app.net.NetworkApi
import app.net.ResultCallback
import app.net.ToastUtils
import app.net.AccountManager.UserSession
import app.res.ViewIds
import com.facebook.drawee.view.SimpleDraweeView
import com.foalser.info.bd.R
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.evrobex.jqlive.activity.MyInfoActivity
import com.evrobex.jqlive.model.StringDataResult
import java.io.File
import java.util.Optional

class AvatarPickCallback(private val activity: MyInfoActivity) : OnResultCallbackListener<LocalMedia> {
    override fun onResult(list: MutableList<LocalMedia>?) {
        // An empty result list returns without previewing or uploading anything.
        if(list!=null&&list.isEmpty()) return
        // 结果回调
        val media = list!![0]

        //选择的图片路径
        val pathStr = media.compressPath ?: media.cutPath?: media.realPath?: media.path

        // The path falls back from the compressed path to the cropped, real and then raw path, and
        // is wrapped as a file-scheme Uri for the preview.
        val uri = (Uri.Builder()).scheme(ContentResolver.SCHEME_FILE)
                .path(pathStr)
                .build()
        // If the view is not found, the preview is skipped but the upload still goes ahead.
        Optional.ofNullable<SimpleDraweeView>(activity.findViewById(ViewIds.sdvUserAvatar)).ifPresent { sdv: SimpleDraweeView -> sdv.setImageURI(uri, null) }
        NetworkApi.updateUserInfo(activity,null, null, null, null, File(pathStr), AvatarUploadCallback(StringDataResult::class.java))
    }

    override fun onCancel() {
    }

    private class AvatarUploadCallback(beanClass: Class<StringDataResult>) : ResultCallback<StringDataResult>(beanClass) {

        override fun onSuccess(result: StringDataResult) {
            ToastUtils.showToastRes(R.string.setting_save_success)
            val y = UserSession.getInstance()
            val info = y.getUserInfo()
            // user_img is updated only when user info exists; the info is then saved back through
            // the same session object.
            info?.user_img = result.data
            y.saveUserInfo(y.getUserInfo())
        }
    }
}
