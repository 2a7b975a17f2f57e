/*
 * An abstract fragment that fills a two-team analysis screen for one match from a BallInfoBean
 * passed in its arguments. initView attaches a linear layout manager and an adapter to each list,
 * writes logos and first names into four header blocks, and wires the add-data row to open
 * PublishDataActivity. Subclasses supply gameType, and the value 1 turns on the away injury list,
 * the injury headers and the three-part record layout in showTeamDetail. The adapter properties
 * are only assigned inside initView, so code that feeds them data must run after it.
 */
package app.competition.analysis

import android.content.Context
import android.graphics.Color
import android.text.Html
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.res.ViewIds
import app.base.BaseFragment
import app.adapter.InjuredStopAdapter
import app.adapter.RaceMsgAdapter
import app.adapter.RaceMsgAdapter2
import app.net.SettingsCache
import app.net.AccountManager
import org.jetbrains.anko.internals.AnkoInternals
import com.facebook.drawee.view.SimpleDraweeView
import com.foalser.info.bd.R
import com.tencent.mmkv.MMKV
import com.evrobex.jqlive.activity.PublishDataActivity
import com.evrobex.jqlive.activity.competitiondetails.bean.BallInfoBean
import com.evrobex.jqlive.activity.competitiondetails.bean.MeterBean
import com.evrobex.jqlive.activity.competitiondetails.bean.TeamDetail

/**
 * Subclasses only have to supply gameType, and the layout must contain every view id this class
 * looks up, because most lookups in initView end in !! and throw when an id is missing.
 */
abstract class FootballAnalysisFragment : BaseFragment(R.layout.fragment_competition_football_analysis) {

    /**
     * Compared only against 1 in this class: 1 selects the injury block and the win/draw/loss
     * detail layout, and any other value hides the injury block and uses the two-part layout.
     */
    abstract val gameType: Int

    /**
     * The three RaceMsgAdapter2 lists get a team id and the flag gameType == 1; raceMsgAdapter and
     * homeAdapter both use the home team id and awayAdapter uses the away team id.
     */
    lateinit var raceMsgAdapter: RaceMsgAdapter2
    lateinit var homeAdapter: RaceMsgAdapter2
    lateinit var awayAdapter: RaceMsgAdapter2
    /**
     * The two schedule adapters start from empty lists, so those lists show nothing until data is
     * supplied to them after initView.
     */
    lateinit var homeAfterAdapter: RaceMsgAdapter
    lateinit var awayAfterAdapter: RaceMsgAdapter
    lateinit var homeInjuredAdapter: InjuredStopAdapter
    /**
     * Assigned only when gameType == 1; reading it for any other value throws
     * UninitializedPropertyAccessException, because the property is lateinit and never set on that
     * path.
     */
    lateinit var awayInjuredAdapter: InjuredStopAdapter

    override fun initView() {
        // Null when the arguments or the key are absent; team ids then fall back to an empty
        // string, the header block below is skipped, and the add-data click sends a null game id.
        val ballInfoBean = arguments?.getParcelable<BallInfoBean>("COMPETITION_FRAGMENT_BALLINFOBEAN")
        // The !! makes initView require a created view and this id in the layout; it throws
        // NullPointerException instead of skipping the list.
        view?.findViewById<RecyclerView>(ViewIds.rvHistory)!!.run {
            layoutManager = LinearLayoutManager(this@FootballAnalysisFragment.context)
            raceMsgAdapter =
                RaceMsgAdapter2(activity as Context, ballInfoBean?.home_team_id ?: "", gameType == 1)
            adapter = raceMsgAdapter
        }
        view?.findViewById<RecyclerView>(ViewIds.rvHome)!!.run {
            layoutManager = LinearLayoutManager(this@FootballAnalysisFragment.context)
            homeAdapter = RaceMsgAdapter2(activity as Context, ballInfoBean?.home_team_id ?: "", gameType == 1)
            adapter = homeAdapter
        }
        view?.findViewById<RecyclerView>(ViewIds.rvAway)!!.run {
            layoutManager = LinearLayoutManager(this@FootballAnalysisFragment.context)
            awayAdapter = RaceMsgAdapter2(activity as Context, ballInfoBean?.away_team_id ?: "", gameType == 1)
            adapter = awayAdapter
        }
        view?.findViewById<RecyclerView>(ViewIds.rvScheduleHome)!!.run {
            layoutManager = LinearLayoutManager(this@FootballAnalysisFragment.context)
            homeAfterAdapter = RaceMsgAdapter(arrayListOf())
            adapter = homeAfterAdapter
        }
        view?.findViewById<RecyclerView>(ViewIds.rvAfterAway)!!.run {
            layoutManager = LinearLayoutManager(this@FootballAnalysisFragment.context)
            awayAfterAdapter = RaceMsgAdapter(arrayListOf())
            adapter = awayAfterAdapter
        }
        view?.findViewById<RecyclerView>(ViewIds.rvInjuredHome)!!.run {
            layoutManager = LinearLayoutManager(this@FootballAnalysisFragment.context)
            homeInjuredAdapter = InjuredStopAdapter()
            adapter = homeInjuredAdapter
        }
        // For gameType 1 the away injury list gets its own adapter; otherwise the whole rlInjury
        // container is hidden, so the away list inside it is never set up.
        if (gameType == 1) {
            view?.findViewById<RecyclerView>(ViewIds.rvInjuredAway)!!.run {
                layoutManager = LinearLayoutManager(this@FootballAnalysisFragment.context)
                awayInjuredAdapter = InjuredStopAdapter()
                adapter = awayInjuredAdapter
            }
        } else {
            view?.findViewById<RelativeLayout>(ViewIds.rlInjury)!!.visibility = View.GONE
        }
        // Everything in this block needs a non-null bean; game_state falls back to an empty string
        // before the add-data row's visibility is decided.
        ballInfoBean?.also { bean ->
            AccountManager.getInstance()
                .updateViewVisibility(view?.findViewById<View>(ViewIds.rlAddData)!!, bean.game_state ?: "")
            // Team logos are only shown when the "is_ex_key" flag is off
            if (SettingsCache.isExKey == null) {
                // SettingsCache.isExKey is read from MMKV only while it is still null and then kept
                // for the process, so later checks in this method reuse the cached value without
                // touching storage.
                SettingsCache.isExKey = MMKV.defaultMMKV(MMKV.SINGLE_PROCESS_MODE, "CRYPT_KEY_PLACEHOLDER")
                    .decodeBool("is_ex_key", false)
            }
            // The !! cannot fail here, because the block above assigns the flag whenever it is
            // still null.
            if (!SettingsCache.isExKey!!) {
                view?.findViewById<SimpleDraweeView>(ViewIds.ivRecordHomeLogo)?.run {
                    val logo = bean.home_team_logo
                    // A present logo gets a thumbnail query appended, so "a.png" becomes
                    // "a.png?imageMogr2/thumbnail/54x54"; a null logo is cast to String? so the
                    // call resolves to the String overload and passes null through it.
                    if (logo != null) setImageURI("$logo?imageMogr2/thumbnail/54x54") else setImageURI(logo as String?)
                }
                view?.findViewById<SimpleDraweeView>(ViewIds.ivRecordAwayLogo)?.run {
                    val logo = bean.away_team_logo
                    if (logo != null) setImageURI("$logo?imageMogr2/thumbnail/54x54") else setImageURI(logo as String?)
                }
            }
            // Shows the first entry of home_team_name; a null name throws through !!, and an empty
            // one throws on index 0.
            view?.findViewById<TextView>(ViewIds.tvRecordHomeName)?.text = bean.home_team_name!![0]
            view?.findViewById<TextView>(ViewIds.tvRecordAwayName)?.text = bean.away_team_name!![0]
            // The flag was already cached by the first check, so this and the later null checks
            // only read storage if something resets it to null in between.
            if (SettingsCache.isExKey == null) {
                SettingsCache.isExKey = MMKV.defaultMMKV(MMKV.SINGLE_PROCESS_MODE, "CRYPT_KEY_PLACEHOLDER")
                    .decodeBool("is_ex_key", false)
            }
            if (!SettingsCache.isExKey!!) {
                view?.findViewById<SimpleDraweeView>(ViewIds.ivHomeLogo)?.run {
                    val logo = bean.home_team_logo
                    if (logo != null) setImageURI("$logo?imageMogr2/thumbnail/54x54") else setImageURI(logo as String?)
                }
                view?.findViewById<SimpleDraweeView>(ViewIds.ivAwayLogo)?.run {
                    val logo = bean.away_team_logo
                    if (logo != null) setImageURI("$logo?imageMogr2/thumbnail/54x54") else setImageURI(logo as String?)
                }
            }
            // Same header pattern as the record block, applied to the home/away list headers.
            view?.findViewById<TextView>(ViewIds.tvHomeName)?.text = bean.home_team_name!![0]
            view?.findViewById<TextView>(ViewIds.tvAwayName)?.text = bean.away_team_name!![0]
            if (SettingsCache.isExKey == null) {
                SettingsCache.isExKey = MMKV.defaultMMKV(MMKV.SINGLE_PROCESS_MODE, "CRYPT_KEY_PLACEHOLDER")
                    .decodeBool("is_ex_key", false)
            }
            if (!SettingsCache.isExKey!!) {
                view?.findViewById<SimpleDraweeView>(ViewIds.ivAfterHomeLogo)?.run {
                    val logo = bean.home_team_logo
                    if (logo != null) setImageURI("$logo?imageMogr2/thumbnail/54x54") else setImageURI(logo as String?)
                }
                view?.findViewById<SimpleDraweeView>(ViewIds.ivAfterAwayLogo)?.run {
                    val logo = bean.away_team_logo
                    if (logo != null) setImageURI("$logo?imageMogr2/thumbnail/54x54") else setImageURI(logo as String?)
                }
            }
            // Same header pattern for the schedule block; it runs for every gameType.
            view?.findViewById<TextView>(ViewIds.tvAfterHomeName)?.text = bean.home_team_name!![0]
            view?.findViewById<TextView>(ViewIds.tvAfterAwayName)?.text = bean.away_team_name!![0]
            // The injury headers are filled only for gameType 1, matching the branch that hides
            // rlInjury for other values.
            if (gameType == 1) {
                if (SettingsCache.isExKey == null) {
                    SettingsCache.isExKey = MMKV.defaultMMKV(MMKV.SINGLE_PROCESS_MODE, "CRYPT_KEY_PLACEHOLDER")
                        .decodeBool("is_ex_key", false)
                }
                if (!SettingsCache.isExKey!!) {
                    view?.findViewById<SimpleDraweeView>(ViewIds.ivInjuredHomeLogo)?.run {
                        val logo = bean.home_team_logo
                        if (logo != null) setImageURI("$logo?imageMogr2/thumbnail/54x54") else setImageURI(logo as String?)
                    }
                    view?.findViewById<SimpleDraweeView>(ViewIds.ivInjuredAwayLogo)?.run {
                        val logo = bean.away_team_logo
                        if (logo != null) setImageURI("$logo?imageMogr2/thumbnail/54x54") else setImageURI(logo as String?)
                    }
                }
                view?.findViewById<TextView>(ViewIds.tvInjuredHomeName)?.text = bean.home_team_name!![0]
                view?.findViewById<TextView>(ViewIds.tvInjuredAwayName)?.text = bean.away_team_name!![0]
            }
        }
        // The listener is attached even when the bean is null, and it reads the bean captured at
        // this moment, not one that arrives later.
        view?.findViewById<RelativeLayout>(ViewIds.rlAddData)!!.setOnClickListener {
            openPublishActivity(ballInfoBean)
        }
    }

    /**
     * Makes the text view visible and builds one HTML line with Html.fromHtml, putting each count
     * or rate inside its own colored font tag. With sheng_num 3, ping_num 1 and fu_num 2 the three
     * counts appear in red, blue and green in that order. Each rate gets a literal "%" appended,
     * and a null field is printed as the text "null".
     */
    fun showMeterStats(meterBean: MeterBean, textView: TextView) {
        textView.visibility = View.VISIBLE
        textView.text = Html.fromHtml(
            "主队<font color='#FB0000'>${meterBean.sheng_num}胜</font>" +
                    "<font color='#80B3F1'>${meterBean.ping_num}平</font>" +
                    "<font color='#48BD5B'>${meterBean.fu_num}负</font>" +
                    ",进${meterBean.jinqiu_num}球失${meterBean.shiqiu_num}球,胜率 " +
                    "<font color='#FB0000'>${meterBean.winrate}%</font>让胜率 " +
                    "<font color='#FB0000'>${meterBean.diskrate}%</font>" +
                    "大球率<font color='#FB0000'>${meterBean.greatrate}%</font>"
        )
    }

    /**
     * Same pattern with only two counts and one rate: win "5", lose "2" and winrate "71" give a
     * red 5, a green 2 and a red "71%".
     */
    fun showWinRate(win: String, lose: String, winrate: String, textView: TextView) {
        textView.visibility = View.VISIBLE
        textView.text = Html.fromHtml(
            "主队<font color='#FF0000'>${win}胜</font>" +
                    "<font color='#48BD5B'>${lose}负</font>," +
                    "胜率 <font color='#FF0000'>${winrate}%</font>"
        )
    }

    /**
     * Positions 1, 2 and 3 select tvAll, tvHome and tvAway, and each case clears the other two so
     * that only one stays selected; any other position leaves all three unchanged.
     */
    fun updateTabSelection(tabPosition: Int) {
        when (tabPosition) {
            1 -> {
                view?.findViewById<TextView>(ViewIds.tvAll)?.isSelected = true
                view?.findViewById<TextView>(ViewIds.tvHome)?.isSelected = false
                view?.findViewById<TextView>(ViewIds.tvAway)?.isSelected = false
            }
            2 -> {
                view?.findViewById<TextView>(ViewIds.tvAll)?.isSelected = false
                view?.findViewById<TextView>(ViewIds.tvHome)?.isSelected = true
                view?.findViewById<TextView>(ViewIds.tvAway)?.isSelected = false
            }
            3 -> {
                view?.findViewById<TextView>(ViewIds.tvAll)?.isSelected = false
                view?.findViewById<TextView>(ViewIds.tvHome)?.isSelected = false
                view?.findViewById<TextView>(ViewIds.tvAway)?.isSelected = true
            }
        }
    }

    /**
     * Starts PublishDataActivity with two extras, COMMON_GAME_TYPE taken from gameType and
     * COMMON_GAME_ID taken from the bean, which is null when the bean is missing.
     */
    private fun openPublishActivity(ballInfoBean: BallInfoBean?) {
        AnkoInternals.internalStartActivity(
            safeContext,
            PublishDataActivity::class.java,
            arrayOf<Pair<String, Any?>>(
                Pair("COMMON_GAME_TYPE", gameType),
                Pair("COMMON_GAME_ID", ballInfoBean?.game_id)
            )
        )
    }

    /**
     * The same eight text views are reused with a different meaning per gameType. For 1 they get
     * slash-joined triples and pairs, so h_sheng 10, h_ping 4 and h_fu 6 show "10/4/6". Otherwise
     * the record is a pair, and the status, integral and rank views show h_de, h_shi and
     * h_winrate. A null detail writes "-" into all eight views.
     */
    fun showTeamDetail(detail: TeamDetail?) {
        if (detail != null) {
            if (gameType == 1) {
                view?.findViewById<TextView>(ViewIds.tvHomeTeamWin)?.text =
                    "${detail.h_sheng}/${detail.h_ping}/${detail.h_fu}"
                view?.findViewById<TextView>(ViewIds.tvAwayTeamWin)?.text =
                    "${detail.a_sheng}/${detail.a_ping}/${detail.a_fu}"
                view?.findViewById<TextView>(ViewIds.tvHomeTeamStatus)?.text =
                    "${detail.h_de}/${detail.h_shi}"
                view?.findViewById<TextView>(ViewIds.tvAwayTeamStatus)?.text =
                    "${detail.a_de}/${detail.a_shi}"
                view?.findViewById<TextView>(ViewIds.tvHomeIntegral)?.text =
                    detail.h_jif
                view?.findViewById<TextView>(ViewIds.tvAwayIntegral)?.text =
                    detail.a_jif
                view?.findViewById<TextView>(ViewIds.tvHomeTeamRank)?.text =
                    detail.h_paim
                view?.findViewById<TextView>(ViewIds.tvAwayTeamRank)?.text =
                    detail.a_paim
            } else {
                view?.findViewById<TextView>(ViewIds.tvHomeTeamWin)?.text =
                    "${detail.h_sheng}/${detail.h_fu}"
                view?.findViewById<TextView>(ViewIds.tvAwayTeamWin)?.text =
                    "${detail.a_sheng}/${detail.a_fu}"
                view?.findViewById<TextView>(ViewIds.tvHomeTeamStatus)?.text =
                    detail.h_de
                view?.findViewById<TextView>(ViewIds.tvAwayTeamStatus)?.text =
                    detail.a_de
                view?.findViewById<TextView>(ViewIds.tvHomeIntegral)?.text =
                    detail.h_shi
                view?.findViewById<TextView>(ViewIds.tvAwayIntegral)?.text =
                    detail.a_shi
                view?.findViewById<TextView>(ViewIds.tvHomeTeamRank)?.text =
                    detail.h_winrate
                view?.findViewById<TextView>(ViewIds.tvAwayTeamRank)?.text =
                    detail.a_winrate
                // Text color is forced to black only on this branch; the gameType 1 branch and the
                // null branch leave whatever color the views already have.
                view?.findViewById<TextView>(ViewIds.tvHomeTeamStatus)
                    ?.setTextColor(Color.BLACK)
                view?.findViewById<TextView>(ViewIds.tvAwayTeamStatus)
                    ?.setTextColor(Color.BLACK)
                view?.findViewById<TextView>(ViewIds.tvHomeTeamRank)?.setTextColor(Color.BLACK)
                view?.findViewById<TextView>(ViewIds.tvAwayTeamRank)?.setTextColor(Color.BLACK)
            }
        } else {
            // Existing colors are kept here as well, so a view that was turned black earlier stays
            // black while it shows "-".
            view?.findViewById<TextView>(ViewIds.tvHomeTeamWin)?.text =
                "-"
            view?.findViewById<TextView>(ViewIds.tvAwayTeamWin)?.text =
                "-"
            view?.findViewById<TextView>(ViewIds.tvHomeTeamStatus)?.text =
                "-"
            view?.findViewById<TextView>(ViewIds.tvAwayTeamStatus)?.text =
                "-"
            view?.findViewById<TextView>(ViewIds.tvHomeIntegral)?.text =
                "-"
            view?.findViewById<TextView>(ViewIds.tvAwayIntegral)?.text =
                "-"
            view?.findViewById<TextView>(ViewIds.tvHomeTeamRank)?.text =
                "-"
            view?.findViewById<TextView>(ViewIds.tvAwayTeamRank)?.text =
                "-"
        }

    }
}
