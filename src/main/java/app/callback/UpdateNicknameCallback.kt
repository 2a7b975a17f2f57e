package app.callback

import android.app.Activity
import app.net.AccountManager
import app.net.ResultCallback
import com.evrobex.jqlive.activity.SetUserInfoActivity
import com.evrobex.jqlive.model.BaseResult

class UpdateNicknameCallback(
    private val activity: SetUserInfoActivity,
    private val nickName: String,
    clazz: Class<BaseResult>
) : ResultCallback<BaseResult>(clazz) {

    override fun onSuccess(response: BaseResult) {
        activity.setResult(Activity.RESULT_OK)
        // Only edits cached user info when there is some, then saves the cached user so the change
        // persists.
        AccountManager.getInstance().getUserInfo()?.also {
            it.nickname = nickName
        }
        val accountManager = AccountManager.getInstance()
        accountManager.saveUserInfo(accountManager.getUserInfo())
        activity.finish()
    }
}
