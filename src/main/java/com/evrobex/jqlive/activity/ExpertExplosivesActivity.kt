/*
 * Shows a page with a collapsing header over three MuckrakingFragment pages, built with indexes 0,
 * 1 and 2, under a MagicIndicator tab strip. As the app bar collapses, onAppBarOffsetChanged fades
 * in a second back icon. It passes the same fraction to setStatusBarAlpha, which tints the status
 * bar white and switches its icons to dark once the fraction passes 0.5. On M and above this uses
 * the platform light-status-bar flag; below M it uses MIUI, Flyme or ColorOS routes. The header
 * icons open the radar list, or, for a logged-in user, the unlock records; a user who is not
 * logged in is sent to the one-pass login instead.
 */
package com.evrobex.jqlive.activity

import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import androidx.viewpager.widget.ViewPager
import app.res.ViewIds
import app.adapter2.MatchPagerAdapter
import app.callback.BaseActivity
import app.callback.ExpertTabAdapter
import app.home.MuckrakingFragment
import app.net.OnePassManager
import app.net.AccountManager
import com.baidu.mobstat.StatService
import com.foalser.info.bd.R
import com.github.xubo.statusbarutils.OSInfo.OSType
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import display.statusbar.StatusBarHelper
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import vendor.flyme.FlymeUtils
import org.jetbrains.anko.internals.AnkoInternals

class ExpertExplosivesActivity : BaseActivity() {

    override fun initView() {
        findViewById<ImageView?>(ViewIds.ivBack)?.setOnClickListener {
            closeOnBackClick(it)
        }
        findViewById<ImageView?>(ViewIds.ivBack2)?.setOnClickListener {
            closeOnBack2Click(it)
        }
        findViewById<ImageView?>(ViewIds.ivTab2)?.setOnClickListener {
            openRadarList(it)
        }
        findViewById<ImageView?>(ViewIds.ivTab3)?.setOnClickListener {
            openUnlockRecord(it)
        }

        // 添加AppBarLayout 偏移量变化的监听器
        val appbarlayout = findViewById<AppBarLayout>(ViewIds.abLAppBarLayout)
        // The listener fires on every scroll step of the app bar, so the back icon and status bar
        // track the collapse continuously.
        appbarlayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appbarlayout, i ->
            onAppBarOffsetChanged(appbarlayout, i)
        })

        val titles = listOf(
            getString(R.string.match_tab_all), getString(R.string.match_tab_football), getString(
                R.string.match_tab_basketball
            )
        )

        // Fragments must stay in the same order as titles, because the pager and the tab strip are
        // matched by index.
        val fragments = listOf(
            MuckrakingFragment.newInstance(0),
            MuckrakingFragment.newInstance(1),
            MuckrakingFragment.newInstance(2)
        )

        val pagerAdapter = MatchPagerAdapter(fragments, supportFragmentManager)
        findViewById<ViewPager>(ViewIds.vpContentViewPager)?.adapter = pagerAdapter

        val commonNavigator = CommonNavigator(this)
        commonNavigator.scrollPivotX = 0.65f
        commonNavigator.adapter = ExpertTabAdapter(this, titles)
        findViewById<MagicIndicator>(ViewIds.miEeTitleTabs)?.navigator = commonNavigator
        // Binding makes the indicator follow the pager's scrolling and page selection.
        ViewPagerHelper.bind(
            findViewById<MagicIndicator>(ViewIds.miEeTitleTabs),
            findViewById<ViewPager>(ViewIds.vpContentViewPager)
        )
    }

    /**
     * 当值为0的时候 展开
     * 负数 最大为CollapsingToolbarLayout 高度减去最小的高度
     */
    fun onAppBarOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        // 返回CollapsingToolbarLayout最小的高度
        val minHeight: Int = findViewById<CollapsingToolbarLayout>(ViewIds.ctlCollapsingToolbarLayout).minimumHeight
        // dy is how much height is left above the minimum. Take an app bar 600 tall with a minimum
        // of 150: when expanded (offset 0) dy is 450, and when fully collapsed (offset -450) dy is
        // 0.
        val dy: Int = findViewById<AppBarLayout>(ViewIds.abLAppBarLayout).height - minHeight + verticalOffset
        // With those numbers, the second back icon appears once the offset passes -300, when dy
        // drops below 150.
        if (dy < minHeight) {
            findViewById<ImageView>(ViewIds.ivBack2).visibility = View.VISIBLE

            // 折叠后
            val alpha = (minHeight - dy) / minHeight.toFloat()

            findViewById<ImageView>(ViewIds.ivBack2).alpha = alpha

            setStatusBarAlpha(alpha)
        } else {
            // INVISIBLE keeps the icon's layout space, so the header does not shift as it toggles.
            findViewById<ImageView>(ViewIds.ivBack2).visibility = View.INVISIBLE

            setStatusBarAlpha(0f)
        }
    }

    fun closeOnBackClick(view: View) {
        finish()
    }

    fun closeOnBack2Click(view: View) {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_expert_explosives)
    }

    // 按折叠程度设置状态栏底色透明度，并切换状态栏图标深浅
    fun setStatusBarAlpha(alpha: Float) {
        // The fraction is scaled to a 0–255 alpha: 1.0 gives 255 and 0.5 gives 127.
        val barAlpha: Int = (255f * alpha).toInt()
        if (alpha > 0.01) {
            window.apply {
                addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                // setStatusBarColor only takes effect with the system-bar-background flag set and
                // the translucent-status flag cleared, so both are set on each call.
                clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                // Infix calls apply left to right, so this is (barAlpha shl 24) or 0xffffff: white
                // with the computed alpha. 255 gives 0xFFFFFFFF, opaque white.
                setStatusBarColor(barAlpha shl 24 or 0xffffff)
            }
        } else {
            window.apply {
                addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                setStatusBarColor(Color.TRANSPARENT)
            }
        }


        // Above half opacity the bar is mostly white, so the icons turn dark; at 0.5 or below they
        // are reset to light.
        if (alpha > 0.5) {
            var osType: OSType = StatusBarHelper.getOsType(this)
            val window = window
            val decorView = window.decorView
            // On M and above the platform flag is used on every vendor; the vendor branches run
            // only on older versions.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                decorView.systemUiVisibility =
                    decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            } else if (osType === OSType.OS_TYPE_MIUI) {
                val clazz = window.javaClass
                try {
                    // MIUI's flag is reached by reflection. If the class, field or method is
                    // missing, the exception is printed and the icons stay as they were.
                    val layoutParams = Class.forName("android.view.MiuiWindowManager\$LayoutParams")
                    val field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE")
                    var darkModeFlag = field.getInt(layoutParams)
                    val extraFlagField = clazz.getMethod(
                        "setExtraFlags",
                        Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType
                    )
                    // Passing the dark-mode flag as both arguments turns dark icons on; the
                    // matching else branch passes 0 first to turn them off.
                    extraFlagField.invoke(window, darkModeFlag, darkModeFlag)
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            } else if (osType === OSType.OS_TYPE_FLYME) {
                FlymeUtils.setStatusBarDarkIcon(this, true)
            } else if (osType === OSType.OS_TYPE_COLOR && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                // ColorOS 状态栏图标颜色标志
                decorView.systemUiVisibility =
                    decorView.systemUiVisibility or 0x10
            }
        } else {
            var osType: OSType = StatusBarHelper.getOsType(this)
            val window = window
            val decorView = window.decorView
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                decorView.systemUiVisibility =
                    decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
            } else if (osType === OSType.OS_TYPE_MIUI) {
                val clazz = window.javaClass
                try {
                    val layoutParams = Class.forName("android.view.MiuiWindowManager\$LayoutParams")
                    val field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE")

                    val darkModeFlag = field.getInt(layoutParams)
                    val extraFlagField = clazz.getMethod(
                        "setExtraFlags",
                        Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType
                    )
                    extraFlagField.invoke(window, 0, darkModeFlag)
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            } else if (osType === OSType.OS_TYPE_FLYME) {
                FlymeUtils.setStatusBarDarkIcon(this, false)
            } else if (osType === OSType.OS_TYPE_COLOR && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                decorView.systemUiVisibility =
                    decorView.systemUiVisibility and 0x10.inv()
            }
        }
    }

    // 点击跳转到雷达榜
    fun openRadarList(view: View) {
        if (null != this) {
            // Opens the radar list with no extras, whatever the login state.
            AnkoInternals.internalStartActivity(this, RadarListActivity::class.java, arrayOf<Pair<String, Any?>>())
        }
    }

    // 点击跳转到解锁记录
    fun openUnlockRecord(view: View) {
        if (!AccountManager.getInstance().isLoggedIn()) {
            // A user who is not logged in gets the one-pass login flow and does not reach the
            // records screen on this tap.
            OnePassManager().startOnePass(this, false)
        } else {
            // The stats event is recorded only on the logged-in path, before navigating.
            StatService.onEvent(activityContext, "Unlock", "个人中心-解锁记录")
            val intent = Intent(this, UnlockRecordActivity::class.java)
            startActivity(intent)
        }
    }
}
