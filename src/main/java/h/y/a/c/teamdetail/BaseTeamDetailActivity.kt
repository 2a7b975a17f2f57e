/*
 * Hosts a team detail screen: a collapsing header with a logo and two name lines above five tabs
 * and a ViewPager2. onCreate picks the header background from isHomeTeam and installs a parallax
 * listener that shifts and scales header views as the app bar collapses. initView reads the team
 * id, fills the tab titles, calls onInitTabs for subclasses, then builds the tab navigator.
 * setupViewPager is not called here, so a subclass must call it after filling fragments; it binds
 * the pager and forwards page events to the navigator.
 */
package h.y.a.c.teamdetail

import android.content.Context
import android.os.Bundle
import android.view.animation.DecelerateInterpolator
import androidx.viewpager2.widget.ViewPager2
import com.foalser.info.bd.R
import com.google.android.material.appbar.AppBarLayout
import com.evrobex.jqlive.widgets.LinePagerIndicator
import app.callback.BaseActivity
import app.adapter3.FragmentPageAdapter
import app.base.BaseFragment
import kotlinx.android.synthetic.main.act_team_detail.*
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView

abstract class BaseTeamDetailActivity : BaseActivity() {

    @JvmField
    val titles = mutableListOf<String>()

    @JvmField
    val fragments = mutableListOf<BaseFragment>()
    @JvmField
    var teamId: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_team_detail)

        // This abstract hook is evaluated during onCreate, so a subclass's answer cannot rely on
        // state set later.
        if (isHomeTeam()) {
            rlTopBg.setBackgroundResource(R.mipmap.icon_team_detail_bk)
        } else {
            rlTopBg.setBackgroundResource(R.mipmap.icon_team_detail_fb)
        }

        ivBack.setOnClickListener { finish() }

        // 设置视差
        // 视差总偏移量
        val maxOffset: Float = resources.getDimension(R.dimen.dp_210)
        // Each ratio is a dimension over maxOffset: pixels a view moves per pixel of app-bar
        // scroll.
        val scaleTitleOffset: Float = resources.getDimension(R.dimen.dp_50) / maxOffset
        // logo scale视图视差比例
        val scaleLogoOffset: Float = resources.getDimension(R.dimen.dp_60) / maxOffset
        val scaleNavOffset: Float = resources.getDimension(R.dimen.dp_80) / maxOffset
        val scaleSubNavOffset: Float = resources.getDimension(R.dimen.dp_20) / maxOffset

        // 初始Logo的缩放大小
        val initDefaultLogoOffset = 0.325f
        // 初始Name的缩放大小
        val initDefaultNameOffset = 0.8f

        appBar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            val currentOffset = -verticalOffset.toFloat()
            // percent falls from 1 when expanded toward 0 as the bar scrolls by maxOffset.
            val percent = 1f - currentOffset / maxOffset
            // verticalOffset is negative while collapsing, so -(k * offset) moves a view down or
            // right. The back button drops 0.95 px per pixel scrolled, almost cancelling the
            // scroll. The English name shifts right 2.2 px per pixel.
            ivBack.translationY = -(0.95f * verticalOffset)
            sdvLogo.translationY = -(scaleLogoOffset * verticalOffset)
            sdvLogo.translationX = -(scaleTitleOffset * verticalOffset)

            tvZh.translationY = -(scaleNavOffset * verticalOffset)
            tvEn.translationY = -(scaleSubNavOffset * verticalOffset)
            tvEn.translationX = -(2.2f * verticalOffset)

            // The logo tracks percent down to 0.325 and the Chinese name down to 0.8. For example,
            // percent 0.9 scales both to 0.9, while percent 0.5 gives logo 0.5 and name 0.8.
            if (percent > initDefaultLogoOffset) {
                sdvLogo.scaleX = percent
                sdvLogo.scaleY = percent
            } else {
                sdvLogo.scaleX = initDefaultLogoOffset
                sdvLogo.scaleY = initDefaultLogoOffset
            }

            if (percent > initDefaultNameOffset) {
                tvZh.scaleX = percent
                tvZh.scaleY = percent
            } else {
                tvZh.scaleX = initDefaultNameOffset
                tvZh.scaleY = initDefaultNameOffset
            }
        })
    }

    override fun initView() {
        // A missing extra becomes the text "null" through toString, not an empty id.
        teamId = intent.getStringExtra("TEAM_DETAIL_ID").toString()

        titles.add(getString(R.string.team_detail_data))
        titles.add(getString(R.string.analysis_integral))
        titles.add(getString(R.string.bottom_match))
        titles.add(getString(R.string.competition_detail_tab_lineup))
        titles.add(getString(R.string.video_type_collection))

        // Runs after the five default titles exist and before the navigator reads them, so a
        // subclass can change the tab list here.
        onInitTabs()

        val commonNavigator = CommonNavigator(activityContext)
        commonNavigator.isAdjustMode = true
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            // Read live from titles, so the navigator shows whatever onInitTabs left in the list.
            override fun getCount(): Int {
                return titles.size
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                return LinePagerIndicator(context).apply {
                    mode = 2
                    //设置指示器高度为4
                    lineHeight = UIUtil.dip2px(context, 4.0).toFloat()
                    //设置指示器宽度为12
                    lineWidth = UIUtil.dip2px(context, 12.0).toFloat()
                    //设置圆角
                    roundRadius = UIUtil.dip2px(context, 3.0).toFloat()
                    startInterpolator = DecelerateInterpolator()
                    endInterpolator = DecelerateInterpolator(3f)
                    //设置指示器渐变颜色
                    val startColor: Int = this@BaseTeamDetailActivity.resources.getColor(R.color.blue_indicator_start)
                    val endColor: Int = this@BaseTeamDetailActivity.resources.getColor(R.color.blue_indicator_end)
                    this.startColor = startColor
                    this.endColor = endColor
                    setYOffset(UIUtil.dip2px(context, 0.5).toFloat())
                }
            }

            //pager标题
            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                // ClipPagerTitleView paints clipColor over the part of the text the selection
                // covers, so titles shift from grey to black while swiping. Tapping a title jumps
                // the pager to its index.
                return ClipPagerTitleView(activityContext).apply {
                    text = titles[index]
                    setTextColor(activityContext.resources.getColor(R.color.grey_6))
                    textSize = activityContext.resources.getDimension(R.dimen.sp_14)
                    clipColor = activityContext.resources.getColor(R.color.black)
                    setOnClickListener {
                        viewPager2.currentItem = index
                    }
                }
            }
        }
        miTabs.navigator = commonNavigator
    }

    abstract fun isHomeTeam(): Boolean

    open fun onInitTabs() {}

    /**
     * Must run after fragments is filled, because the adapter is built over that list.
     */
    fun setupViewPager() {
        viewPager2.adapter = FragmentPageAdapter(this, fragments)
        // Keeps as many neighbouring pages alive as there are titles, so tabs are not rebuilt when
        // switching.
        viewPager2.offscreenPageLimit = titles.size
        viewPager2.requestDisallowInterceptTouchEvent(false)

        val adapterList = mutableMapOf<String, String>()
        // Forwards each pager event to the navigator, so the indicator and title colours follow
        // swipes and programmatic page changes.
        viewPager2.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                miTabs.navigator?.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            override fun onPageSelected(position: Int) {
                miTabs.navigator?.onPageSelected(position)
            }

            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
                miTabs.navigator?.onPageScrollStateChanged(state)
            }
        })
    }
}
