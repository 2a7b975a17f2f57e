/*
 * Shows a league ranking screen: a collapsing header with the league name, logo and season label
 * above four swipeable tabs whose pages subclasses supply. initView reads the league bean from the
 * intent, builds the tab navigator and pager, and hooks the app bar so header views slide and
 * shrink as it collapses. Tapping the season label opens a picker dialog, whose choice comes back
 * through onItemSelected. getSeasonYear lets pages read the current season back from that label.
 */
package app.anchor.detail

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager
import com.foalser.info.bd.R
import com.google.android.material.appbar.AppBarLayout
import com.evrobex.jqlive.model.EventMsg
import com.evrobex.jqlive.model.HomeDataBeanItem
import app.callback.BaseActivity
import app.adapter3.FragmentPageAdapter
import app.base.BaseFragment
import app.dialog.PlayerListDialog
import kotlinx.android.synthetic.main.act_league_table_detail.*
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 赛事排行
 */
abstract class BaseLeagueTableDetailActivity : BaseActivity(), PlayerListDialog.ListItemSelectListener {

    @JvmField
    val titles = mutableListOf<String>()
    @JvmField
    val fragments = mutableListOf<BaseFragment>()
    /**
     * Every ratio below divides by this distance. It is lazy because resources cannot be read
     * while the activity is still being constructed, so the first read happens inside the offset
     * listener.
     */
    private val maxOffset: Float by lazy {
        resources.getDimension(R.dimen.dp_180)
    }
    /**
     * Each of these is a dimension divided by maxOffset, meaning pixels a view moves per pixel the
     * bar scrolls. This one divides a dimension by itself, so it is exactly 1.
     */
    private val scaleTitleOffset: Float by lazy {
        resources.getDimension(R.dimen.dp_180) / maxOffset
    }
    private val translationLogoYOffset: Float by lazy {
        resources.getDimension(R.dimen.dp_178) / maxOffset
    }
    private val translationTitleYOffset: Float by lazy {
        resources.getDimension(R.dimen.dp_60) / maxOffset
    }
    private val translationLogoXOffset: Float by lazy {
        resources.getDimension(R.dimen.dp_188) / maxOffset
    }
    private val translationTitleXOffset: Float by lazy {
        resources.getDimension(R.dimen.dp_120) / maxOffset
    }
    private val translationTimeYOffset: Float by lazy {
        resources.getDimension(R.dimen.dp_166) / maxOffset
    }
    private val translationTimeXOffset: Float by lazy {
        resources.getDimension(R.dimen.dp_150) / maxOffset
    }
    @JvmField
    var teamBean: HomeDataBeanItem? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_league_table_detail)
        ivBack.setOnClickListener { finish() }
    }

    override fun isEventBusEnabled(): Boolean {
        return true
    }

    override fun hasCustomStatusBar(): Boolean {
        return true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onClickTime(eventMsg: EventMsg) {
    }

    override fun initView() {
        teamBean = intent.getParcelableExtra("HOME_DATA_TEAM_BEAN")

        titles.add(getString(R.string.home_data_ranking))
        titles.add(getString(R.string.bottom_match))
        titles.add(getString(R.string.home_data_best_player))
        titles.add(getString(R.string.home_data_best_team))

        val commonNavigator = CommonNavigator(activityContext)
        commonNavigator.isAdjustMode = true
        commonNavigator.adapter = PlayerTabAdapter(this)

        miTabs.navigator = commonNavigator

        viewPager2.adapter = FragmentPageAdapter(this, fragments)
        // Keeps that many pages alive beside the current one, so switching tabs does not recreate
        // them.
        viewPager2.offscreenPageLimit = getFragments().size
        viewPager2.requestDisallowInterceptTouchEvent(false)

        val adapterList = linkedMapOf<String, String>()
        viewPager2.registerOnPageChangeCallback(DataDetailPagerListener(this, adapterList))

        appBar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            val currentOffset = -verticalOffset.toFloat()
            val percent = 1f - currentOffset / maxOffset
            // With a negative offset, -(ratio * offset) is a downward shift. At ratio 1 the back
            // button moves down exactly as far as the bar scrolls.
            ivBack.translationY = -(scaleTitleOffset * verticalOffset)
            tvTitle.translationY = -(translationLogoXOffset * verticalOffset)
            tvTitle.translationX = translationTitleXOffset * verticalOffset
            tvDate.translationY = -(translationTimeYOffset * verticalOffset)
            tvDate.translationX = -(translationTimeXOffset * verticalOffset)

            ivLogoBg.translationY = -(translationTitleYOffset * verticalOffset)
            ivLogoBg.translationX = translationLogoYOffset * verticalOffset

            sdvLogo.translationY = -(translationTitleYOffset * verticalOffset)
            sdvLogo.translationX = translationLogoYOffset * verticalOffset

            // The logo and its background follow percent down to a floor of 0.325. For example,
            // percent 0.6 scales them to 0.6, while percent 0.2 or full collapse clamps them to
            // 0.325.
            if (percent > .325f) {
                sdvLogo.scaleX = percent
                sdvLogo.scaleY = percent
                ivLogoBg.scaleX = percent
                ivLogoBg.scaleY = percent
            } else {
                sdvLogo.scaleX = .325f
                sdvLogo.scaleY = .325f

                ivLogoBg.scaleX = .325f
                ivLogoBg.scaleY = .325f
            }
        })

        // The label shows the first year with the season suffix, and is hidden when the year list
        // is null or empty.
        tvDate.visibility = View.VISIBLE
        teamBean?.year?.takeIf { it.isNotEmpty() }?.let {
            tvDate.text = it[0] + "赛季"
        }

        if (teamBean?.year.isNullOrEmpty()) {
            tvDate.visibility = View.GONE
        }

        tvTitle.text = teamBean?.name
        sdvLogo.setImageURI(teamBean?.logo)

        tvDate.setOnClickListener {
            showYearPicker(it)
        }
    }

    /**
     * Only this list's size is read here, for the page limit; the pager adapter shows the
     * fragments field.
     */
    abstract fun getFragments(): MutableList<BaseFragment>

    /**
     * position indexes the year list the picker was built from. The old year is recovered by
     * stripping the suffix from the label. The switch-time event fires only when the picked year
     * differs, so reselecting the current season just rewrites the label.
     */
    override fun onItemSelected(position: Int) {
        val date = teamBean?.year?.get(position)
        val dateOld = tvDate.text.toString().replace("赛季", "")
        tvDate.text = "$date" + "赛季"
        if (date != dateOld) {
            EventBus.getDefault().post(EventMsg("HOME_DATA_SWITCH_TIME", date.toString()))
        }
    }

    /**
     * Does nothing when the bean or its year list is null. The dialog lists years in list order,
     * so its positions match onItemSelected.
     */
    private fun showYearPicker(view: View) {
        if (teamBean?.year != null) {
            val dialog = PlayerListDialog.newInstance("请选择", teamBean?.year!!.toTypedArray())
            val ft: FragmentManager = supportFragmentManager
            dialog.show(ft, "change_date_fragment")
        }
    }

    fun getSeasonYear(): String {
        return tvDate.text.toString().replace("赛季", "")
    }
}
