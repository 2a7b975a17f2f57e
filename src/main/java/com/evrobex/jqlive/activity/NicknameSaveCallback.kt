/*
 * Handles a successful nickname save. It shows a toast, writes the new nickname into the session's
 * cached user info, passes that info to saveUserInfo, and then finishes the editing activity with
 * RESULT_OK. Only the success case is overridden here.
 */
package com.evrobex.jqlive.activity

import android.app.Activity
import app.net.ResultCallback
import app.net.ToastUtils
import app.net.AccountManager.UserSession
import com.foalser.info.bd.R
import com.evrobex.jqlive.model.BaseResult

class NicknameSaveCallback(
    private val nickname: String,
    private val activity: EditNicknameActivity,
    beanClass: Class<BaseResult>?
) : ResultCallback<BaseResult>(beanClass) {
    override fun onSuccess(response: BaseResult) {
        ToastUtils.showToastRes(R.string.setting_save_success)

        val userInfo = UserSession.getInstance().getUserInfo()
        // With no cached user info the nickname is not written locally, yet the screen still
        // closes with RESULT_OK.
        userInfo?.nickname = nickname
        val session = UserSession.getInstance()
        session.saveUserInfo(session.getUserInfo())

        activity.setResult(Activity.RESULT_OK)
        activity.finish()
    }
}
