/*
 * Base screen for the app's activities. It sets a transparent, layout-fullscreen status bar unless
 * a subclass opts out, registers with EventBus on request, and runs initView then loadData once
 * after the first setContentView. On destroy it cancels OkHttp calls tagged with this activity,
 * unregisters from EventBus and dismisses the loading dialog; onPause and onResume report to
 * StatService. startActivity and startActivityForResult drop repeat launches within two seconds,
 * keeping their state in the ClickGuard fields shared by every screen.
 */
package app.callback

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import app.http.HttpConfig
import app.net.ClickGuard
import com.baidu.mobstat.StatService
import com.evrobex.jqlive.dialog.LoadingDialog
import org.greenrobot.eventbus.EventBus

open class BaseActivity : AppCompatActivity() {
    lateinit var mCxt: Context

    /** This screen as a Context, for code written against the screen. */
    val activityContext: Context get() = this
    /**
     * pageIndex starts at 1 and pageSize is fixed at 20; callbacks such as AnchorDynamicCallback
     * read pageIndex to tell a first page from later ones.
     */
    var pageIndex = 1
    val pageSize = 20

    // 加载中的弹窗
    var loadingDialog: LoadingDialog? = null

    /**
     * Set on the first setContentView so initView and loadData run only once per instance.
     */
    var contentInitialized = false

    /**
     * A true result registers the activity in onCreate and unregisters it in onDestroy, so the
     * answer must stay the same for the activity's whole life.
     */
    open fun isEventBusEnabled(): Boolean {
        return false
    }

    open fun initView() {
    }

    open fun loadData() {
    }

    /**
     * 子类可覆盖，返回 true 表示首次布局后立即加载数据。
     */
    open fun shouldLoadImmediately(): Boolean {
        return false
    }

    /**
     * Always passes true, so the task is sent back even when this activity is not its root.
     */
    open override fun moveTaskToBack(nonRoot: Boolean): Boolean {
        return super.moveTaskToBack(true)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        if (!hasCustomStatusBar()) {
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            window.statusBarColor = Color.TRANSPARENT
        }
        super.onCreate(savedInstanceState)
        mCxt = this
        if (isEventBusEnabled()) {
            EventBus.getDefault().register(this)
        }

    }

    /**
     * 子类可覆盖，返回 true 表示子类自己设置状态栏，父类不设置默认状态栏
     */
    open fun hasCustomStatusBar(): Boolean {
        return false
    }

    override fun onDestroy() {
        super.onDestroy();
        // 取消网络请求
        val okHttpManagerConfig = HttpConfig.Holder.instance
            ?: throw NullPointerException()
        // Only calls whose request tag is this activity instance are cancelled, both queued and
        // already running; calls with any other tag keep going.
        for (call in okHttpManagerConfig.client().dispatcher().queuedCalls()) {
            if (this == call.request().tag()) {
                call.cancel()
            }
        }
        for (call in okHttpManagerConfig.client().dispatcher().runningCalls()) {
            if (this == call.request().tag()) {
                call.cancel()
            }
        }
        if (isEventBusEnabled()) {
            EventBus.getDefault().unregister(this)
        }
        if (loadingDialog != null) {
            loadingDialog!!.dismiss()
        }
    }

    override fun onPause() {
        super.onPause()
        StatService.onPause(this)
    }

    override fun onResume() {
        super.onResume()
        StatService.onResume(this)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val systemService =
            getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        // Hides the keyboard on touches that no view consumed; flag 2 is
        // InputMethodManager.HIDE_NOT_ALWAYS. With no focused view, the token passed is null.
        systemService.hideSoftInputFromWindow(currentFocus?.applicationWindowToken, 2)
        return super.onTouchEvent(event)
    }

    override fun setContentView(layoutResId: Int) {
        super.setContentView(layoutResId)
        // A second setContentView swaps the layout without rerunning initView or loadData.
        if (!contentInitialized) {
            contentInitialized = true
            initView()
            if (shouldLoadImmediately()) {
                loadData()
            } else {
                // Posting defers loadData to a later main-thread message, after the current one
                // such as onCreate has finished.
                Handler(Looper.getMainLooper()).post { this.loadData() }
            }
        }
    }


    override fun startActivity(intent: Intent?) {
        val mClsName = intent?.component?.className
        val mName = this.javaClass.simpleName
        val now = System.currentTimeMillis()
        // A start is dropped if under 2000 ms passed since the last one from the same activity
        // class to the same target, or to no target class. E.g. taps at 0 ms and 1500 ms open one
        // screen, and a tap at 2100 ms opens another. Only accepted starts update ClickGuard.
        if (!(now - ClickGuard.lastStartTime < 2000L && mName == ClickGuard.lastStartClass && (mClsName == null || mClsName == ClickGuard.lastStartComponent))) {
            ClickGuard.lastStartComponent = mClsName
            ClickGuard.lastStartClass = mName
            ClickGuard.lastStartTime = now
            super.startActivity(intent)
        }
    }

    override fun startActivityForResult(intent: Intent?, requestCode: Int) {
        val mClsName = intent?.component?.className
        // When the target equals the last class launched by startActivity, the guard is bypassed
        // and the launch always goes through. Otherwise the separate lastResult fields apply the
        // same 2000 ms rule.
        if (mClsName == null || mClsName != ClickGuard.lastStartComponent) {
            val mName = this.javaClass.simpleName
            val now = System.currentTimeMillis()
            if (!(now - ClickGuard.lastResultTime < 2000L && mName == ClickGuard.lastResultClass && (mClsName == null || mClsName == ClickGuard.lastResultComponent))) {
                ClickGuard.lastResultComponent = mClsName
                ClickGuard.lastResultClass = mName
                ClickGuard.lastResultTime = now
                super.startActivityForResult(intent, requestCode)
            }
            return
        }
        super.startActivityForResult(intent, requestCode)
    }
}
