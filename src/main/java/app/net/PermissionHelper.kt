/*
 * Requests one runtime permission and runs a callback once it is granted, or shows a warning toast
 * when it is not. requestPermission stores the context, warning and callback. The hosting Activity
 * must forward its permission results to onRequestPermissionsResult, which matches them by the
 * stored request code. Each new request replaces the stored callback, so one instance tracks one
 * pending request.
 */
package app.net

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.text.TextUtils
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

class PermissionHelper {
    private var context: Context? = null

    private var warning: String = ""

    private var callback: (() -> Unit)? = null

    private var requestCode = 1

    //权限申请
    fun requestPermission(context: Context, permission: String, warning: String, callback: () -> Unit) {
        this.context = context
        this.warning = warning
        this.callback = callback
        // Before Android M, permissions are granted at install time, so only the current state is
        // checked and no dialog is shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val mPermissionList: MutableList<String> = mutableListOf()
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(permission)
            }
            if (mPermissionList.isNotEmpty()) { // 判断权限集合
                // 请求权限方法
                if (context is Activity) {
                    // rem and the zero check keep the code below 1000 and nonzero, and it is
                    // stored so the later result can be matched.
                    requestCode = Math.abs(Math.random().toInt()).rem(1000)
                    if (requestCode == 0) {
                        requestCode = 1
                    }
                    ActivityCompat.requestPermissions(context, mPermissionList.toTypedArray(), requestCode) // 申请权限
                }
            } else { // 全部授予.
                callback()
            }
        } else {
            if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
                callback()
            } else {
                if (!TextUtils.isEmpty(warning)) {
                    ToastUtils.show(warning)
                }
            }
        }
    }

    //授权结果回调
    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (requestCode == this.requestCode) {
            // Any denied entry shows the warning. An empty array means the request was cancelled,
            // so it is treated as not granted.
            if (grantResults.isEmpty() || grantResults.any { it != PackageManager.PERMISSION_GRANTED }) {
                if (!TextUtils.isEmpty(warning)) {
                    if (context != null) {
                        ToastUtils.show(warning)
                    }
                }
            } else {
                callback?.invoke()
            }
        }
    }

}
