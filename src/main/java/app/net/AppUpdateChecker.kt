package app.net

import android.os.Bundle
import android.text.TextUtils
import com.foalser.info.bd.R
import com.lzy.okgo.cache.CacheMode
import com.evrobex.jqlive.model.UpdateBean
import com.evrobex.jqlive.model.UpdateResult
import app.callback.BaseActivity
import app.dialog.UpdateDialog
import java.text.SimpleDateFormat
import kotlin.math.min

object AppUpdateChecker {

  /**
   * Reset at the start of each valid result; true only after a newer version with updateType 2 was
   * shown.
   */
  var updatePending = false

  // 创建 SimpleDateFormat 实例，用于格式化日期
  private val dateFormat = SimpleDateFormat("yyyy-MM-dd")

  /** Today as yyyy-MM-dd, the form stored under "show_dialog_key". */
  fun currentDate(): String = dateFormat.format(System.currentTimeMillis())

  /** True unless the non-forced update dialog was already shown on the given day. */
  fun isNeedCheckVersion(today: String, lastShown: String?): Boolean = today != lastShown

  /**
   * 检查 App 更新
   * @param activity BaseActivity 实例，可为空
   * @param showToast 是否显示无更新的提示 Toast
   */
  fun requestUpdate(activity: BaseActivity?, showToast: Boolean) {
    // With no activity, no request is sent and no toast is shown.
    if (activity == null) return
    val url = "live-api" + "/v1.5.9/appVersion"
    val callback = UpdateCallback(activity, showToast, UpdateResult::class.java)
    val params = NetworkApi.addCommonParams(null)
    NetworkApi.getWithCache(activity, url, params, CacheMode.NO_CACHE, callback)
  }

  /**
   * 没有更新时显示提示
   * @param activity BaseActivity 实例，可为空
   * @param showToast 是否显示提示 Toast
   */
  fun notifyNoUpdate(activity: BaseActivity?, showToast: Boolean) {
    if (activity != null && showToast) {
      ToastUtils.showToastRes(R.string.update_unfound)
    }
  }

  /**
   * 处理 App 更新结果
   * @param activity BaseActivity 实例，可为空
   * @param showToast 是否显示无更新的提示 Toast
   * @param data UpdateBean 包含更新信息的 bean 对象
   */
  private fun AppUpdateChecker.handleUpdateResult(
    activity: BaseActivity?,
    showToast: Boolean,
    data: UpdateBean
  ) {
    // 检查 downloadUrl 和 version 是否有效
    if (TextUtils.isEmpty(data.downloadUrl) || TextUtils.isEmpty(data.version)) {
      // A missing download URL or version counts as no update.
      notifyNoUpdate(activity, showToast)
      return
    }
    updatePending = false
    // 比较版本号
    val comparison = compareVersions("2.1.2", data.version)
    // 如果有新版本，则显示更新对话框；否则，显示无更新提示
    if (comparison == -1) {
      // 显示更新对话框
      activity?.let {
        val fragment = UpdateDialog()
        val args = Bundle()
        args.putSerializable("update_bean", data)
        fragment.arguments = args
        fragment.show(activity.supportFragmentManager, "update_fragment")
      }
      // 如果更新类型为 2，则将 updatePending 设置为 true，否则在存储中记录今天的日期
      if (data.updateType == 2) {
        updatePending = true
      } else {
        // The date is stored as yyyy-MM-dd under "show_dialog_key".
        val currentDate = dateFormat.format(System.currentTimeMillis())
        StoreUtils.defaultStore().encode("show_dialog_key", currentDate)
      }
    } else {
      notifyNoUpdate(activity, showToast)
    }
  }

  // 返回 1 表示当前版本较新，-1 表示新版本较新，0 表示相同或无法比较
  private fun compareVersions(currentVersion: String, newVersion: String): Int {
    // A non-numeric part such as "2-beta" throws, which is caught and yields 0, so it is treated
    // as no update.
    var result = 0
    try {
      if (currentVersion != newVersion) {
        val a = currentVersion.split("\\.".toRegex())
        val b = newVersion.split("\\.".toRegex())
        // 比较版本号中的每个部分
        val minLength = min(a.size, b.size)
        var flag = 0
        for (i in 0..<minLength) {
          flag = a[i].toInt() - b[i].toInt()
          // 如果有不同的部分，则终止循环
          if (flag != 0) {
            break
          }
        }
        // 公共部分相同时，比较多出的部分是否大于 0
        result = if (flag == 0) {
          if (!a.containsOnlyZeros(minLength)) {
            1
          } else if (!b.containsOnlyZeros(minLength)) {
            -1
          } else {
            0
          }
        } else if (flag > 0) 1 else -1
      }
    } catch (e: Exception) {
      e.printStackTrace()
    }
    return result
  }

  // 辅助函数：检查版本号部分是否只包含 0
  private fun List<String>.containsOnlyZeros(minLength: Int): Boolean {
    for (i in minLength..<size) {
      if (this[i].toInt() > 0) return false
    }
    return true
  }

  class UpdateCallback(
    private val activity: BaseActivity?,
    private val showToast: Boolean,
    c: Class<UpdateResult>
  ) : ResultCallback<UpdateResult>(c) {

    override fun showError(code: Int?, error: String?) {
      super.showError(code, error)
      // On a request error, the no-update toast is still shown when it was asked for.
      notifyNoUpdate(activity, showToast)
    }

    override fun onSuccess(response: UpdateResult) {
      response.data?.apply {
        try {
          // Exceptions from a malformed payload are swallowed. With null data, nothing is shown,
          // not even the no-update toast.
          AppUpdateChecker.handleUpdateResult(activity, showToast, this)
        } catch (e: Exception) {
          e.printStackTrace()
        }
      }
    }
  }
}
