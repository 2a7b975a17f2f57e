/*
 * Base for pages hosted in a MainActivity tab; it merges lifecycle, hide/show and main-tab
 * switches into one visibility signal. onResume/onPause, onHiddenChanged and MainTabChangedEvent
 * each dispatch only when the fragment is resumed, not hidden and on the selected main tab.
 * dispatchVisible and dispatchInvisible drop repeated signals, so onVisible and onInvisible
 * alternate. The tab index is taken on attach and kept through saved state. On view creation a
 * cached banner config is read from MMKV, and touching the page hides the soft keyboard.
 */
package app.home

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.IBinder
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import app.base.BaseFragment
import com.tencent.mmkv.MMKV
import com.evrobex.jqlive.activity.MainActivity
import com.evrobex.jqlive.model.BannerResult
import com.evrobex.jqlive.model.MainTabChangedEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

open class MainTabFragment(layoutResId: Int) : BaseFragment(layoutResId) {
    /**
     * Read from MMKV in onCreateView; null before then or when nothing is stored under the key.
     */
    var bannerConfig: BannerResult? = null
    /**
     * Tab of MainActivity this fragment belongs to; stays null when attached to any other
     * activity, and then tab-switch events never change visibility.
     */
    var mainTabIndex: Int? = null
    /**
     * Last dispatched visibility; it lets each transition call onVisible or onInvisible once, even
     * when onResume and a tab event both ask for it.
     */
    var visible = false
    /**
     * Set true on attach to MainActivity, then kept current by MainTabChangedEvent.
     */
    var mainTabSelected = false

    open fun onVisible() {
        Log.i("BaseFragmentTag", "onVisible ${this.javaClass.name}")
    }

    open fun onInvisible() {
        Log.i("BaseFragmentTag", "onInvisible ${this.javaClass.name}")
    }

    fun dispatchVisible() {
        if (visible)
            return
        visible = true
        onVisible()
    }

    fun dispatchInvisible() {
        if (!visible)
            return
        visible = false
        onInvisible()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is MainActivity) {
            mainTabIndex = context.currentTabIndex
            mainTabSelected = true
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val mainFragmentView = super.onCreateView(inflater, container, savedInstanceState)
        // Opens the default encrypted MMKV store; decodeParcelable yields null when the key is
        // absent.
        val instance = MMKV.defaultMMKV(1, "MMKV_CRYPT_KEY_PLACEHOLDER")
        bannerConfig = instance.decodeParcelable(
            "BANNER_CONFIG_RESULT_BEAN",
            BannerResult::class.java
        )
        // touching the page hides the soft keyboard
        mainFragmentView?.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                if (context == null || context !is Activity) {
                    return false
                }
                val inputManager =
                    context!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                val windowToken: IBinder? = if (context is Activity) {
                    (context as Activity).currentFocus?.getApplicationWindowToken()
                } else {
                    null
                }
                inputManager.hideSoftInputFromWindow(windowToken, 2)
                // Returning false leaves the touch unconsumed, so the keyboard is hidden without
                // blocking other touch handling.
                return false
            }
        })
        return mainFragmentView
    }

    override fun initView() {
    }

    override fun loadData() {
    }

    /**
     * Only acts while resumed and on the selected main tab; otherwise onResume or a tab event
     * dispatches later.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (isResumed && mainTabSelected) {
            if (hidden) {
                dispatchInvisible()
            } else {
                dispatchVisible()
            }
        }
    }

    override fun needsEventBus(): Boolean {
        return true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MainTabChangedEvent?) {
        if (event == null || context == null || context !is MainActivity) {
            return
        }
        // switched to this fragment's main tab
        if (mainTabIndex != null && event.fromIndex != mainTabIndex && event.toIndex == mainTabIndex) {
            // Example with mainTabIndex 2: event 0→2 selects the tab and shows this page if it is
            // resumed and not hidden; 2→1 reaches the hide step below; 0→1 changes nothing.
            mainTabSelected = true
            if (isResumed && !isHidden) {
                dispatchVisible()
                return
            }
            return
        }
        // switched away from this fragment's main tab
        if (mainTabIndex == null || event.fromIndex != mainTabIndex || (mainTabIndex != null && event.toIndex == mainTabIndex)) {
            return
        }
        // Cleared even when not resumed, so a later onResume does not show this page.
        mainTabSelected = false
        if (isResumed && !isHidden) {
            dispatchInvisible()
        }
    }

    override fun onPause() {
        super.onPause()
        // A hidden page or one on an unselected main tab was never made visible, so there is
        // nothing to dispatch.
        if (isHidden || !mainTabSelected) {
            return
        }
        dispatchInvisible()
    }

    override fun onResume() {
        super.onResume()
        if (isHidden || !mainTabSelected) {
            return
        }
        dispatchVisible()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Nothing is saved while the index is unknown.
        val index = mainTabIndex
        if (index != null) {
            outState.putInt("current_index", index)
            outState.putBoolean("is_main_tab_selected", mainTabSelected)
        }
        super.onSaveInstanceState(outState)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        if (savedInstanceState != null) {
            // getInt returns 0 when the key is missing, so a restored bundle without these keys
            // sets index 0 and deselects the tab.
            mainTabIndex = savedInstanceState.getInt("current_index")
            mainTabSelected = savedInstanceState.getBoolean("is_main_tab_selected")
        }
    }
}
