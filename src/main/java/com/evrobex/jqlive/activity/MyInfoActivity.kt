/*
 * Shows and edits the signed-in user's profile, which has avatar, nickname, gender and signature
 * rows. initView fills the rows from the cached session user and registers this activity as the
 * click listener for each row. onClick then sends each row to one of three paths: an image picker,
 * an editor activity started for a result, or a gender list dialog. A gender pick arrives in
 * onItemSelected, which sends the change to the server and updates the label and the cached
 * session user only on success. Returning from the nickname editor with RESULT_OK re-reads the
 * nickname from the session rather than from the returned Intent.
 */
package com.evrobex.jqlive.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.facebook.drawee.view.SimpleDraweeView
import com.foalser.info.bd.R
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import app.callback.AvatarPickCallback
import app.callback.BaseActivity
import app.dialog.PlayerListDialog
import app.net.AccountManager
import app.net.ImageEngineFactory
import app.net.NetworkApi
import app.net.ResultCallback
import app.res.ViewIds
import com.evrobex.jqlive.model.BaseResult

class MyInfoActivity : BaseActivity(), PlayerListDialog.ListItemSelectListener, View.OnClickListener {
    /**
     * These request codes tie the startActivityForResult calls in onClick to the branches of
     * onActivityResult.
     */
    val nicknameRequestCode = 1
    val signatureRequestCode = 2

    
    //选择性别
    override fun onItemSelected(position: Int) {
        // Maps the dialog row index to the stored gender code: row 0 (male) gives 1, row 1
        // (female) gives 2, and any other row gives 0. The row order must match the label array
        // built in onClick.
        val gender= when(position){
            0->1//男
            1->2//女
            else->0//保密
        }
         // Nothing changes locally until the server answers with success, so if the call fails the
         // label and the session keep the old gender.
         NetworkApi.updateUserInfo(this, gender = gender,
            callback = object : ResultCallback<BaseResult>(BaseResult::class.java) {
                override fun onSuccess(response: BaseResult) {
                    showGender(gender)
                    // The in-memory session user is changed first, and then that same object is
                    // handed to saveUserInfo.
                    AccountManager.UserSession.getInstance().getUserInfo()?.gender=gender
                    val accountManager = AccountManager.UserSession.getInstance()
                    accountManager.saveUserInfo(accountManager.getUserInfo())
                }
            })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_info)

    }

    override fun initView() {
        findViewById<LinearLayout>(ViewIds.llUserAvatar)?.setOnClickListener(this)
        findViewById<LinearLayout>(ViewIds.llUserNickName)?.setOnClickListener(this)
        findViewById<LinearLayout>(ViewIds.llUserGender)?.setOnClickListener(this)
        findViewById<LinearLayout>(ViewIds.llUserSignature)?.setOnClickListener(this)
        // If there is no cached user, the avatar, nickname and gender views keep their layout
        // defaults.
        val userInfo = AccountManager.UserSession.getInstance().getUserInfo()
        userInfo?.let {
            // 设置用户头像
            findViewById<SimpleDraweeView>(ViewIds.sdvUserAvatar)?.setImageURI(userInfo.user_img)
            // 设置用户昵称
            findViewById<TextView>(ViewIds.tvNickName)?.text = userInfo.nickname
            // 设置用户性别
            showGender(userInfo.gender ?: 0)
        }
    }

    /**
     * Used by both initView and the gender callback. Codes 1 and 2 get the male and female labels,
     * and every other value, including 0, gets the unknown label.
     */
    fun showGender(gender: Int) {
        // 设置用户性别
        findViewById<TextView>(ViewIds.tvGender)?.text = when (gender) {
            1 -> getString(R.string.setting_my_info_gender_male)
            2 -> getString(R.string.setting_my_info_gender_female)
            else -> getString(R.string.setting_my_info_gender_unknow)
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                // Only the nickname request refreshes a view here. The label is re-read from the
                // session user, so it shows whatever the editor stored there.
                nicknameRequestCode -> {
                    AccountManager.UserSession.getInstance().getUserInfo()?.let {
                        findViewById<TextView>(ViewIds.tvNickName)?.text = it.nickname
                    }
                }
            }
        }
    }


    override fun onClick(view: View?) {
        when (view?.id) {
            // 选择头像
            R.id.llUserAvatar -> {
                // Opens a single-image picker with circular cropping and compression at quality
                // 60; the result is handed to an AvatarPickCallback built with this activity.
                PictureSelector.create(this)
                    .themeStyle(R.style.picture_default_style)
                    .imageEngine(ImageEngineFactory.createEngine()) // 加载引擎
                    .selectionMode(PictureConfig.SINGLE)
                    .circleDimmedLayer(true)// 是否显示圆形裁剪
                    .isEnableCrop(true)
                    .setCircleStrokeWidth(6)//圈宽度
                    .synOrAsy(false)//同步or异步压缩
                    .minimumCompressSize(1024)//最小有效图片
                    .isCompress(true)
                    .compressQuality(60) // 压缩比例
                    .showCropFrame(false)
                    .showCropGrid(false)  // 显示网格
                    .isDragFrame(false) // 是否可拖动裁剪框
                    .forResult(AvatarPickCallback(this))
            }
            // 编辑昵称
            R.id.llUserNickName -> {
                //点击跳转到记录 更新 昵称 EditNicknameActivity
                val intent = Intent(this, EditNicknameActivity::class.java)
                startActivityForResult(intent, nicknameRequestCode)
            }
            // 选择性别
            R.id.llUserGender -> {
                // The labels are listed as male, female, unknown because onItemSelected turns
                // indexes 0, 1 and 2 into gender codes 1, 2 and 0.
                val mDialog = PlayerListDialog.newInstance(
                    getString(R.string.setting_my_info_choice_gender),
                    arrayOf(
                        getString(R.string.setting_my_info_gender_male),
                        getString(R.string.setting_my_info_gender_female),
                        getString(R.string.setting_my_info_gender_unknow)
                    )
                )
                mDialog.show(supportFragmentManager, "list_fragment")
            }
            // 编辑签名
            R.id.llUserSignature -> {
                val intent = Intent(this, EditSignatureActivity::class.java)
                startActivityForResult(intent, signatureRequestCode)
            }
        }
    }
}
