/*
 * Shows one cup-bracket pairing: two team logos and names, a winner highlight, and one or two top
 * labels that each show either a kickoff time or a final score. Construction reads three styled
 * attributes in initView, which pick a top or bottom layout, the logo size and the name width
 * limit, and onMeasure then forces both logos to that size. Assigning data fills the views and
 * rebinds the two click areas that open the team detail screen for the home or away id. The data
 * setter only turns highlights on, so resetViews must run before a reused view gets a new bean.
 */
package com.evrobex.jqlive.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import app.res.StyleAttrs
import app.res.ViewIds
import net.lucode.hackware.magicindicator.buildins.UIUtil
import com.facebook.drawee.view.SimpleDraweeView
import com.foalser.info.bd.R
import com.evrobex.jqlive.activity.teamdetail.FootBallTeamDetailActivity
import com.evrobex.jqlive.model.GameBean
import org.jetbrains.anko.internals.AnkoInternals
import java.text.SimpleDateFormat
import java.util.Date

class MainDataChildCupView : RelativeLayout {

    /**
     * Set in initView from styled attribute index 1, default true, and used only to choose which
     * of the two layouts is inflated.
     */
    private var topLayout: Boolean = true
    /**
     * Edge length in pixels applied to both logos in onMeasure; this initializer runs before the
     * constructor body calls initView, so the attribute value replaces it.
     */
    private var logoSize: Int = UIUtil.dip2px(context, 18.0)
    /**
     * Maximum ems for both name views, read from attribute index 2 with a default of 4.
     */
    private var maxNameEms: Int = 0

    constructor(context: Context) : super(context) {
        initView(context, null)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        initView(context, attrs)
    }

    /**
     * Assigning null stores null but leaves every view exactly as it was.
     */
    var data: GameBean? = null
        set(value) {
            field = value
            value?.let {
                findViewById<SimpleDraweeView>(ViewIds.ivHome).setImageURI(it.homeLogo)
                findViewById<SimpleDraweeView>(ViewIds.ivAway).setImageURI(it.awayLogo)
                findViewById<TextView>(ViewIds.tvHome).text = it.homeName ?: ""
                findViewById<TextView>(ViewIds.tvAway).text = it.awayName ?: ""
                // A missing or non-positive winTeamId means no result, so nothing is highlighted;
                // otherwise the line and centre point are selected, the side matching winTeamId is
                // selected and the other side's logo drops to half opacity, with any id other than
                // homeId counted as an away win.
                if ((it.winTeamId?:0) > 0) {
                    findViewById<View>(ViewIds.v_line).isSelected = true
                    findViewById<View>(ViewIds.v_center_p).isSelected = true
                    if (it.winTeamId == it.homeId) {
                        findViewById<View>(ViewIds.v_ll_lineL).isSelected = true
                        findViewById<View>(ViewIds.vLeft).isSelected = true
                        findViewById<TextView>(ViewIds.tvAway).setTextColor(Color.parseColor(""))
                        findViewById<SimpleDraweeView>(ViewIds.ivAway).alpha = 0.5f
                    } else {
                        findViewById<View>(ViewIds.v_ll_lineR).isSelected = true
                        findViewById<View>(ViewIds.vRight).isSelected = true
                        findViewById<TextView>(ViewIds.tvHome).setTextColor(Color.parseColor(""))
                        findViewById<SimpleDraweeView>(ViewIds.ivHome).alpha = 0.5f
                    }
                }
                val format = SimpleDateFormat("")
                val match = it.match
                // Only lists of exactly one or two entries update the top labels; null, empty or
                // longer lists leave their visibility and text untouched.
                if (match != null && match.size == 1) {
                    findViewById<TextView>(ViewIds.tvTop1).visibility = View.VISIBLE
                    findViewById<TextView>(ViewIds.tvTop2).visibility = View.GONE
                    val footLiveBean = match[0]
                    // State -1 shows the score as home-away, e.g. hScore 2 and aScore 1 give
                    // "2-1"; any other state, including null, shows the formatted game time.
                    if (footLiveBean.state == null || footLiveBean.state?.toInt() != -1) {
                        var time: Long? = footLiveBean.gtime
                        // gtime is in seconds and Date takes milliseconds, so 90 becomes 90000; a
                        // null gtime becomes 0.
                        time = (time ?: 0) * 1000
                        val gameTime = format.format(Date(time))
                        findViewById<TextView>(ViewIds.tvTop1).text = gameTime
                        findViewById<TextView>(ViewIds.tvTop1).setTextColor(Color.parseColor(""))
                    } else {
                        findViewById<TextView>(ViewIds.tvTop1).text = "${footLiveBean.hScore}-${footLiveBean.aScore}"
                        findViewById<TextView>(ViewIds.tvTop1).setTextColor(Color.parseColor(""))
                    }
                } else if (match != null && match.size == 2) {
                    findViewById<TextView>(ViewIds.tvTop1).visibility = View.VISIBLE
                    findViewById<TextView>(ViewIds.tvTop2).visibility = View.VISIBLE
                    val liveBean1 = match[0]
                    val liveBean2 = match[1]
                    // Each leg uses the same state rule on its own, so one label can show a score
                    // while the other shows a time.
                    if (liveBean1.state == null || liveBean1.state?.toInt() != -1) {
                        var time: Long? = liveBean1.gtime
                        time = (time ?: 0) * 1000
                        val gameTime = format.format(Date(time))
                        findViewById<TextView>(ViewIds.tvTop1).text = gameTime
                        findViewById<TextView>(ViewIds.tvTop1).setTextColor(Color.parseColor(""))
                    } else {
                        findViewById<TextView>(ViewIds.tvTop1).text = "${liveBean1.hScore}-${liveBean1.aScore}"
                        findViewById<TextView>(ViewIds.tvTop1).setTextColor(Color.parseColor(""))
                    }

                    if (liveBean2.state == null || liveBean2.state?.toInt() != -1) {
                        var time: Long? = liveBean2.gtime
                        time = (time ?: 0) * 1000
                        val gameTime = format.format(Date(time))
                        findViewById<TextView>(ViewIds.tvTop2).text = gameTime
                        findViewById<TextView>(ViewIds.tvTop2).setTextColor(Color.parseColor(""))
                    } else {
                        findViewById<TextView>(ViewIds.tvTop2).text = "${liveBean2.hScore}-${liveBean2.aScore}"
                        findViewById<TextView>(ViewIds.tvTop2).setTextColor(Color.parseColor(""))
                    }
                }
                // Listeners are replaced on every assignment and capture the current bean, so
                // clicks open the teams of the latest data.
                findViewById<RelativeLayout>(ViewIds.rlHome).setOnClickListener { view -> openHomeTeam(this,it, view) }
                findViewById<RelativeLayout>(ViewIds.rlAway).setOnClickListener { view -> openAwayTeam(this,it, view) }
            }
        }

    /**
     * Opens the team detail screen with homeId passed as a string extra under TEAM_DETAIL_ID,
     * using cupView's context.
     */
    fun openHomeTeam(cupView: MainDataChildCupView, itemBean: GameBean, view: View) {
        if (itemBean.homeId.toString().isNotEmpty()) {
            AnkoInternals.internalStartActivity(cupView.context, FootBallTeamDetailActivity::class.java, arrayOf("TEAM_DETAIL_ID" to itemBean.homeId.toString()))
        }
    }

    /**
     * Same as openHomeTeam, but passes awayId.
     */
    fun openAwayTeam(cupView: MainDataChildCupView,itemBean: GameBean, view: View) {
        if (itemBean.awayId.toString().isNotEmpty()) {
            AnkoInternals.internalStartActivity(cupView.context, FootBallTeamDetailActivity::class.java, arrayOf("TEAM_DETAIL_ID" to itemBean.awayId.toString()))
        }
    }

    /**
     * Undoes everything the data setter can change: images, texts, all six selection states, logo
     * opacity and both name colours. Call it before assigning a new bean to a reused view, since
     * the setter never clears an earlier highlight or dim.
     */
    fun resetViews() {
        findViewById<SimpleDraweeView>(ViewIds.ivHome).setImageURI("")
        findViewById<SimpleDraweeView>(ViewIds.ivAway).setImageURI("")
        findViewById<TextView>(ViewIds.tvHome).text = ""
        findViewById<TextView>(ViewIds.tvAway).text = ""
        findViewById<TextView>(ViewIds.tvTop1).text = ""
        findViewById<TextView>(ViewIds.tvTop2).text = ""
        findViewById<TextView>(ViewIds.tvTop1).setTextColor(Color.parseColor(""))
        findViewById<TextView>(ViewIds.tvTop2).setTextColor(Color.parseColor(""))
        findViewById<View>(ViewIds.v_line).isSelected = false
        findViewById<View>(ViewIds.v_center_p).isSelected = false
        findViewById<View>(ViewIds.v_ll_lineL).isSelected = false
        findViewById<View>(ViewIds.vLeft).isSelected = false
        findViewById<View>(ViewIds.v_ll_lineR).isSelected = false
        findViewById<View>(ViewIds.vRight).isSelected = false
        findViewById<SimpleDraweeView>(ViewIds.ivAway).alpha = 1f
        findViewById<SimpleDraweeView>(ViewIds.ivHome).alpha = 1f
        findViewById<TextView>(ViewIds.tvAway).setTextColor(-0x1)
        findViewById<TextView>(ViewIds.tvHome).setTextColor(-0x1)
    }

    private fun initView(context: Context, attrs: AttributeSet?) {
        // Attributes are read by index: 0 logo size, 1 layout choice, 2 name ems; the array is
        // recycled once all three are read.
        val typedArray = this.context.obtainStyledAttributes(attrs, StyleAttrs.MainDataChildCupView)
        topLayout = typedArray.getBoolean(1, true)
        logoSize = typedArray.getDimensionPixelSize(
            0,
            UIUtil.dip2px(this.context, 18.0)
        )
        maxNameEms = typedArray.getInt(2, 4)
        typedArray.recycle()

        // Inflated without a parent and then added as the only child, so the findViewById lookups
        // throughout the class search this tree.
        val matchDetailRoot = inflate(
            context,
            if (topLayout) R.layout.item_main_data_child_cup_top
            else R.layout.item_main_data_child_cup_bottom, null
        )

        addView(matchDetailRoot)

        // Depends on the inflated layout, so it must come after addView.
        findViewById<TextView>(ViewIds.tvHome).maxEms = maxNameEms
        findViewById<TextView>(ViewIds.tvAway).maxEms = maxNameEms
    }

    /**
     * Measures normally, then overwrites both logos' width and height with logoSize; reassigning
     * layoutParams requests a new layout, so the size takes effect on the following pass.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val layoutParamsHome = findViewById<SimpleDraweeView>(ViewIds.ivHome).layoutParams
        val layoutParamsAway = findViewById<SimpleDraweeView>(ViewIds.ivAway).layoutParams
        layoutParamsHome.width = logoSize
        layoutParamsHome.height = logoSize
        layoutParamsAway.width = logoSize
        layoutParamsAway.height = logoSize
        findViewById<SimpleDraweeView>(ViewIds.ivHome).layoutParams = layoutParamsHome
        findViewById<SimpleDraweeView>(ViewIds.ivAway).layoutParams = layoutParamsAway
    }
}
