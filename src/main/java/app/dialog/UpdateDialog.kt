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
import h.d.a.i.b
import java.io.File

class UpdateDialog : BaseDialogFragment(), View.OnClickListener,b {

    override fun getLayoutRes(): Int {
        return R.layout.layout_dialog_update
    }

    var updateBean: UpdateBean? =null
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
        if(updateBean?.updateType == 2){
            ivCloseBtn?.visibility =View.GONE;
            tvUpdateBtn?.text=context?.getResources()?.getString(R.string.setting_pwd_confirm)
        }
        this.view?.findViewById<ProgressBar>(ViewIds.pbUpdateBar)?.progress=100
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.clUpdateBg -> {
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
                    val statusConfig = h.d.a.g.a()
                    statusConfig.h = false
                    statusConfig.c = true
                    statusConfig.d.add(this)
                    statusConfig.f = false
                    val downloadManager = h.d.a.j.a.b(context)
                    downloadManager.b = "JqLive.apk"
                    downloadManager.a = updateBean?.downloadUrl
                    downloadManager.e = R.mipmap.jq_launcher
                    downloadManager.f = statusConfig
                    downloadManager.a()
                }catch (e:Exception){
                    e.printStackTrace()
                }

                downloadStarted=true;
            }
            else -> {

            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        if(updateBean?.updateType == 2 && !downloadStarted){
           System.exit(0);
        }else{
            if(h.d.a.j.a.b(context).l){
                val msgText =  context?.getResources()?.getString(R.string.update_background);
                if(!msgText.isNullOrEmpty()){
                    Log.i("ToastUtils", "show msg:$msgText")
                    val now = System.currentTimeMillis()
                    //3秒内相同的消息不连续提示
                    if (now - ToastUtils.lastToastTime >= 500 && (now - ToastUtils.lastToastTime >= 3000 || ToastUtils.lastToastMessage != msgText)) {
                        Toast.makeText(context, msgText, Toast.LENGTH_LONG).show()
                        ToastUtils.lastToastTime = now
                        ToastUtils.lastToastMessage = msgText
                    }
                }

            }
        }


    }
    override fun start() {

        Log.i("UpdateTag", "start")
    }


    override fun a(e: Exception?) {
        Log.i("UpdateTag", "error")
        e?.printStackTrace()
        view?.findViewById<ProgressBar>(ViewIds.pbUpdateBar)?.progress = 100
        view?.findViewById<TextView>(ViewIds.tvUpdateBtn)?.text = context?.getString(R.string.update_failed)
    }

    override fun b(apk: File?) {
        Log.i("UpdateTag", "done apk:${apk?.path}")
        view?.findViewById<TextView>(ViewIds.tvUpdateBtn)?.text = context?.getString(R.string.update_finishe)
        if (isVisible) {
            dismiss()
        }
    }

    override fun cancel() {
        Log.i("UpdateTag", "cancel")
    }

    override fun c(max: Int, progress: Int) {
        Log.i("UpdateTag", "downloading max:$max progress:$progress")

        val percent = progress * 100L / max
        view?.findViewById<ProgressBar>(ViewIds.pbUpdateBar)?.progress = percent.toInt()
        view?.findViewById<TextView>(ViewIds.tvUpdateBtn)?.text ="${context?.getString(R.string.updating)} ${percent}%"
    }
}
