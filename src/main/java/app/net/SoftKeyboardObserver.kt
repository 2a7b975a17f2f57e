/*
 * Shifts a view up when the soft keyboard would cover it and back down when the keyboard closes.
 * attachTo registers for global layout callbacks and builds the shown and hidden actions.
 * onGlobalLayout estimates the keyboard height from the visible window frame minus the status and
 * navigation bar heights, and fires an action only when the state flips. NavBarHelper derives the
 * navigation bar height from resources, a system property and decor view fields read by
 * reflection.
 */
package app.net

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.Window
import android.view.WindowManager
import com.foalser.info.bd.R
import java.lang.reflect.Method

class SoftKeyboardObserver(var activity: Activity?) : ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Holds the last reported state, so each action fires once per transition.
     */
    private var keyboardShown = false
    private var targetView: View? = null
    private var onShownListener: ((Int) -> Unit)? = null
    private var onHiddenListener: (() -> Unit)? = null

    fun attachTo(view: View): SoftKeyboardObserver {
        // view.y includes translationY, so clearing it keeps the gap computed below from counting
        // an earlier shift.
        view.translationY = 0f
        targetView = view
        view.viewTreeObserver?.addOnGlobalLayoutListener(this)
        // The raise is the keyboard height minus the space below the view plus a 30 dp margin. A
        // 900 px keyboard, 400 px below the view and a 90 px margin give a 410 px lift; nothing
        // moves when the result is not positive.
        onShownListener = { keyboardHeight: Int ->
            val remains = activity!!.window.decorView.height - view.y - view.height
            val needRaise = keyboardHeight - (remains + activity!!.resources.getDimension(R.dimen.dp_30))
            if (needRaise > 0) {
                translateViewY(view, -needRaise)
            }
        }
        onHiddenListener = { translateViewY(view, 0f) }
        return this
    }

    fun detach() {
        targetView?.apply {
            viewTreeObserver?.removeOnGlobalLayoutListener(this@SoftKeyboardObserver)
        }
    }

    private fun translateViewY(view: View, destY: Float) {
        ObjectAnimator.ofFloat(view, "translationY", view.translationY, destY).apply {
            duration = 150
            start()
        }
    }

    override fun onGlobalLayout() {
        targetView?.apply {
            val r = Rect()
            getWindowVisibleDisplayFrame(r)
            val screenHeight = rootView.height
            // This is the part of the root height not covered by the visible frame, and it still
            // includes the system bars that are subtracted below.
            val heightDiff = screenHeight - (r.bottom - r.top)
            val context = context
            var statusBarHeight = 0
            try {
                val resources = context.resources
                val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
                if (resourceId > 0) {
                    statusBarHeight = resources.getDimensionPixelSize(resourceId)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // For example, a 2340 px root, a 1400 px visible frame, an 80 px status bar and a 130
            // px navigation bar give 2340 - 1400 - 80 - 130 = 730 px.
            val realKeyboardHeight: Int = heightDiff - statusBarHeight - NavBarHelper.getNavigationBarHeight(context, activity?.window)
            // A height of exactly 300 px changes neither state.
            if (!keyboardShown && realKeyboardHeight > 300) {
                keyboardShown = true
                onShownListener?.apply {
                    invoke(realKeyboardHeight)
                }
            } else if (keyboardShown && realKeyboardHeight < 300) {
                keyboardShown = false
                onHiddenListener?.invoke()
            }
        }
    }

    companion object NavBarHelper {
        /**
         * check if is a navigation bar
         */
        fun hasNavigationBar(context: Context): Boolean {
            val resources = context.resources
            val id = resources.getIdentifier("config_showNavigationBar", "bool", "android")
            var hasNav = if (id > 0) {
                resources.getBoolean(id)
            } else {
                false
            }
            // check the qemu.hw.mainkeys override flag
            try {
                val systemPropertiesClass = Class.forName("android.os.SystemProperties")
                val getMethod: Method = systemPropertiesClass.getMethod("get", String::class.java)
                // The qemu.hw.mainkeys property, read through SystemProperties.get by reflection,
                // overrides the resource: "1" means no bar and "0" means a bar. Any other value,
                // or a reflection failure, keeps the resource result.
                val method = getMethod.invoke(systemPropertiesClass, "qemu.hw.mainkeys") as String
                if ("1" == method) {
                    hasNav = false
                } else if ("0" == method) {
                    hasNav = true
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return hasNav
        }

        /**
         * navigation bar height if has
         */
        fun getNavigationBarHeight(context: Context, window: Window?): Int {
            val supportNavBar = hasNavigationBar(context) // support navigation bar
            if (supportNavBar) {
                // check if is hidden
                var isNavBarHiddenArray = booleanArrayOf(true, true)
                if (window != null) {
                    val winParams = window.attributes
                    if (winParams != null) {
                        isNavBarHiddenArray[0] = winParams.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN != WindowManager.LayoutParams.FLAG_FULLSCREEN
                        // Infix and/or are applied left to right, so this is ((decor visibility or
                        // params visibility) and HIDE_NAVIGATION) != HIDE_NAVIGATION. It is true
                        // when navigation is not hidden and the window also draws system bar
                        // backgrounds.
                        isNavBarHiddenArray[1] = (window.decorView as ViewGroup).windowSystemUiVisibility or winParams.systemUiVisibility and View.SYSTEM_UI_FLAG_HIDE_NAVIGATION != View.SYSTEM_UI_FLAG_HIDE_NAVIGATION &&
                                winParams.flags and WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS == WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
                    }
                    var mLastBottomInset = 0
                    var mLastRightInset = 0
                    var mLastLeftInset = 0
                    val decorView: View = window.decorView
                    try {
                        // These are private DecorView fields read by reflection; if a field is
                        // missing, its inset stays 0.
                        val bottomInset = decorView.javaClass.getDeclaredField("mLastBottomInset")
                        bottomInset.isAccessible = true
                        mLastBottomInset = bottomInset.getInt(decorView)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    try {
                        val rightInset = decorView.javaClass.getDeclaredField("mLastRightInset")
                        rightInset.isAccessible = true
                        mLastRightInset = rightInset.getInt(decorView)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    try {
                        val leftInset = decorView.javaClass.getDeclaredField("mLastLeftInset")
                        leftInset.isAccessible = true
                        mLastLeftInset = leftInset.getInt(decorView)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    // With no bottom inset, a right inset, or failing that a left one, counts
                    // instead, so a bar on either side still registers.
                    if (mLastBottomInset == 0 && mLastRightInset > 0) {
                        mLastBottomInset = mLastRightInset
                    } else if (mLastBottomInset == 0 && mLastLeftInset > 0) {
                        mLastBottomInset = mLastLeftInset
                    }
                    // A bar is counted only if some inset was found; with all three insets at 0
                    // the method returns 0.
                    isNavBarHiddenArray[1] = isNavBarHiddenArray[1] and (mLastBottomInset > 0)
                }
                if (isNavBarHiddenArray[1]) {
                    val resources = context.resources
                    val id = resources.getIdentifier("navigation_bar_height", "dimen", "android")
                    return resources.getDimensionPixelSize(id)
                }
            }
            return 0
        }
    }
}
