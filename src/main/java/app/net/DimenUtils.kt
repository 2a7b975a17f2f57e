/*
 * Converts dimension resources between pixel and dp values for layout code, and closes the
 * quick-login screen before opening LoginActivity. The dimension helpers read
 * Resources.getDimension, which yields pixels, so dimenResToDp routes that value through pxToDp
 * before truncating.
 */
package app.net

import android.content.Context
import android.view.View
import com.netease.nis.quicklogin.QuickLogin
import com.tencent.mmkv.MMKV
import com.evrobex.jqlive.activity.LoginActivity
import com.evrobex.jqlive.app.JQLiveApplication

object DimenUtils {
    /**
     * @description 将dimens资源文件中的值取整后作为px值返回
     * @param context
     * @param ID dimen资源ID
     * @return int
     */
    fun dimenResToPx( context: Context,ID: Int): Int {
        // getDimension already applies the display density, and toInt truncates, so 10.7px becomes
        // 10.
        var dimension: Float = context.getResources().getDimension(ID)
        return dimension.toInt()
    }

    /**
     * @description 将dimens资源文件中的值进行计算后转换成dp用在dp单位上的方法
     * @param context
     * @param ID dimen资源ID，getDimension(ID)得到的是px值，通过pxToDp()转换得到dp值
     * @return int
     */
    fun dimenResToDp( context: Context,ID: Int): Int {
        var px: Float = context.getResources().getDimension(ID)
        var dp : Float = pxToDp(context, px)
        // pxToDp has already added 0.5, so truncation here rounds to the nearest dp: 31px at
        // density 2 gives 15.5 + 0.5 = 16.
        return dp.toInt()
    }


    fun pxToDp(
        context: Context,
        px: Float
    ): Float {
        val scale: Float = context.getResources().getDisplayMetrics().density
        // The returned Float still includes the +0.5 used for rounding, and only a later toInt
        // turns it into a rounded dp value.
        return px / scale + 0.5f
    }

    fun dismissLoginAndOpenLogin(view: View) {
        try {
            // If reading the id or quitting the quick-login screen throws, the stack trace is
            // printed and LoginActivity is still started below, because the start call sits
            // outside the try.
            var s = MMKV.defaultMMKV(MMKV.SINGLE_PROCESS_MODE, "YOUR_MMKV_CRYPT_KEY")
                ?.getString("business_id_key", "")
            QuickLogin.getInstance(JQLiveApplication.getInstance(), s)
                .quitActivity()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        LoginActivity.start(view.context)
    }

    fun dismissLoginAndOpenLoginAgain(view: View) {
        try {
            var s = MMKV.defaultMMKV(MMKV.SINGLE_PROCESS_MODE, "YOUR_MMKV_CRYPT_KEY")?.getString("business_id_key", "")
            QuickLogin.getInstance(JQLiveApplication.getInstance(), s).quitActivity()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

        LoginActivity.start(view.context)
    }
}
