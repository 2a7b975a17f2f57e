/*
 * Fragment dialog for an app update, driven by an UpdateBean passed under "update_bean". An
 * updateType of 2 is handled as a forced update: the close icon is hidden, background taps are
 * ignored, and destroying the dialog before a download starts ends the process. The update button
 * configures the shared DownloadManager with this dialog as its OnDownloadListener. The download
 * callbacks then drive the progress bar and button text, and a finished download dismisses the
 * dialog.
 */
package app.dialog

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import app.net.ToastUtils
import app.res.ViewIds
import com.foalser.info.bd.R
import com.evrobex.jqlive.model.UpdateBean
import com.azhon.appupdate.config.UpdateConfiguration
import com.azhon.appupdate.listener.OnDownloadListener
import com.azhon.appupdate.manager.DownloadManager
import java.io.File

class UpdateDialog : BaseDialogFragment(), View.OnClickListener, OnDownloadListener {

    override fun getLayoutId(): Int {
        return R.layout.layout_dialog_update
    }

    var updateBean: UpdateBean? =null
    /**
     * Set when the update button is tapped and read in onDestroy to decide whether a forced update
     * exits the process.
     */
    var downloadStarted =false;
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val clUpdateBg = view.findViewById<View>(R.id.clUpdateBg)
        val tvVersionName = view.findViewById<TextView>(R.id.tvVersionName)
        val tvDescribe = view.findViewById<TextView>(R.id.tvDescribe)
        val tvUpdateBtn = view.findViewById<TextView>(R.id.tvUpdateBtn)
        val ivCloseBtn = view.findViewById<View>(R.id.ivCloseBtn)
        clUpdateBg?.setOnClickListener(this)
        ivCloseBtn?.setOnClickListener(this)
        tvUpdateBtn?.setOnClickListener(this)

        updateBean = arguments?.getSerializable("update_bean") as? UpdateBean
        tvVersionName?.text = "${context?.getText(R.string.update_version)}${updateBean?.version}"
        tvDescribe?.text = updateBean?.updateContent
        // For a forced update there is no close icon, and the button uses the confirm text.
        if(updateBean?.updateType == 2){
            ivCloseBtn?.visibility =View.GONE;
            tvUpdateBtn?.text=context?.getResources()?.getString(R.string.setting_pwd_confirm)
        }
        // The bar starts full before any download progress arrives.
        this.view?.findViewById<ProgressBar>(ViewIds.pbUpdateBar)?.progress=100
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.clUpdateBg -> {
                // The empty branch keeps a forced-update dialog open on background taps.
                if(updateBean?.updateType == 2){
                        //强制更新，不允许关闭
                }else{
                        dismiss();
                }
            }
            R.id.ivCloseBtn -> {
                dismiss()
            }
            R.id.tvUpdateBtn -> {
                try {
                    //配置并启动安装包下载
                    val statusConfig = UpdateConfiguration()
                    statusConfig.setUsePlatform(false)
                    statusConfig.setShowNotification(true)
                    statusConfig.setOnDownloadListener(this)
                    statusConfig.setShowBgdToast(false)
                    // The same shared instance is queried again in onDestroy to check whether a
                    // download is still running.
                    val downloadManager = DownloadManager.getInstance(context)
                    downloadManager.setApkName("JqLive.apk")
                    downloadManager.setApkUrl(updateBean?.downloadUrl)
                    downloadManager.setSmallIcon(R.mipmap.jq_launcher)
                    downloadManager.setConfiguration(statusConfig)
                    downloadManager.download()
                }catch (e:Exception){
                    e.printStackTrace()
                }

                // This runs after the catch, so it is true even if the setup threw, and a forced
                // update then does not exit on destroy.
                downloadStarted=true;
            }
            else -> {

            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // A forced update closed without tapping the button terminates the whole process with
        // System.exit(0).
        if(updateBean?.updateType == 2 && !downloadStarted){
           System.exit(0);
        }else{
            if(DownloadManager.getInstance(context).isDownloading){
                val msgText =  context?.getResources()?.getString(R.string.update_background);
                // The toast is skipped when the string resolves to null or empty.
                if(!msgText.isNullOrEmpty()){
                    //3秒内相同的消息不连续提示
                    ToastUtils.showToast(msgText)
                }

            }
        }


    }
    override fun start() {

        Log.i("UpdateTag", "start")
    }


    override fun error(e: Exception?) {
        Log.i("UpdateTag", "error")
        e?.printStackTrace()
        // After a failure the bar returns to full and the button shows the failure text. The
        // button keeps its click listener, so tapping it runs the download setup again.
        view?.findViewById<ProgressBar>(ViewIds.pbUpdateBar)?.progress = 100
        view?.findViewById<TextView>(ViewIds.tvUpdateBtn)?.text = context?.getString(R.string.update_failed)
    }

    override fun done(apk: File?) {
        Log.i("UpdateTag", "done apk:${apk?.path}")
        view?.findViewById<TextView>(ViewIds.tvUpdateBtn)?.text = context?.getString(R.string.update_finishe)
        // Dismissing only while visible avoids acting on a dialog that is no longer shown.
        if (isVisible) {
            dismiss()
        }
    }

    override fun cancel() {
        Log.i("UpdateTag", "cancel")
    }

    override fun downloading(max: Int, progress: Int) {
        Log.i("UpdateTag", "downloading max:$max progress:$progress")

        // Multiplying by 100L keeps the product in Long, since byte counts times 100 can exceed
        // Int. For example, progress 12,500,000 of max 50,000,000 gives 25, and the button reads
        // "<updating> 25%".
        val percent = progress * 100L / max
        view?.findViewById<ProgressBar>(ViewIds.pbUpdateBar)?.progress = percent.toInt()
        view?.findViewById<TextView>(ViewIds.tvUpdateBtn)?.text ="${context?.getString(R.string.updating)} ${percent}%"
    }
}
