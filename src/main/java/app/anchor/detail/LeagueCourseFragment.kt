/*
 * Shows a league's match schedule one round at a time in a RecyclerView, using a basketball or a
 * football adapter depending on the fragment arguments. loadCourses fetches the season data and
 * flattens every group's rounds into courseLists, in order. Alongside it, it fills leftList with
 * one picker entry per group and rightList with one entry per round. currentIndex points into
 * courseLists and moves through the previous/next buttons, the wheel picker opened from the title,
 * or the selection made after loading. initView has to run before loadData because the adapters
 * are lateinit, and a season-change event reloads the data for the new year.
 */
package app.anchor.detail

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.fastjson.JSON
import com.foalser.info.bd.R
import com.evrobex.jqlive.activity.CompetitionDetailsActivity
import com.evrobex.jqlive.activity.LiveDetailActivity
import com.evrobex.jqlive.model.AnchorMsg
import com.evrobex.jqlive.model.BaseResult
import com.evrobex.jqlive.model.CourseFbLeagueBeanResult
import com.evrobex.jqlive.model.CourseLiveBean
import com.evrobex.jqlive.model.CourseLiveListItem
import com.evrobex.jqlive.model.EventMsg
import com.evrobex.jqlive.model.HomeDataBeanItem
import com.evrobex.jqlive.model.WheelViewBean
import app.base.BaseFragment
import app.dialog.WheelPickerDialog
import app.net.NetworkApi
import app.net.ResultCallback
import net.lucode.hackware.magicindicator.buildins.UIUtil
import app.widget.DividerItemDecoration
import kotlinx.android.synthetic.main.fragment_league_course.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity
import java.text.SimpleDateFormat
import java.util.Date

/**
 * 描述：联赛赛程
 *
 */
class LeagueCourseFragment : BaseFragment(R.layout.fragment_league_course) {
    /**
     * Read from the arguments in initView; while it is null, loadData and season-change events do
     * nothing.
     */
    private var teamBean: HomeDataBeanItem? = null

    /**
     * Overwritten in initView by the argument, which falls back to false when it is absent.
     */
    private var isBasketBall = true

    /**
     * Today as "MM-dd", compared with the start of each row's "MM-ddHH:mm" time string to find
     * today's first match.
     */
    private var todayDate = ""

    /**
     * Only the adapter that matches isBasketBall is ever created, so every access is guarded by
     * the same isBasketBall branch.
     */
    lateinit var mBkAdapter: MatchListAdapter

    lateinit var mFbAdapter: MatchListAdapter2

    /**
     * Copy of the selected round's rows, taken after a load.
     */
    private var currentLists = mutableListOf<CourseLiveBean>()

    /**
     * 右游列表的下标
     */
    private var rightIndex = 0
    /**
     * 赛程列表的下标
     */
    private var currentIndex = 0

    /**
     * One entry per round for all groups, kept in group order, so each group's rounds sit side by
     * side; currentIndex and selectItem index into it.
     */
    private val courseLists = ArrayList<CourseLiveListItem>()

    /**
     * leftList holds one picker entry per group with a non-null name; rightList holds one entry
     * per round, built from the round and its group name.
     */
    private val leftList = ArrayList<WheelViewBean>()
    private val rightList = ArrayList<WheelViewBean>()

    /**
     * 左游列表的下标
     */
    private var leftIndex = -1

    /**
     * A new dialog is built on every title click.
     */
    private lateinit var wheelDialog: WheelPickerDialog

    /**
     * Opts in to EventBus delivery, which onClickTime depends on.
     */
    override fun needsEventBus(): Boolean {
        return true
    }



    override fun loadData() {
        teamBean?.let {
            showLoading()
            // The cast requires the host activity to be a BaseLeagueTableDetailActivity; its
            // current season year drives the first request.
            val seasonYear = (safeContext as BaseLeagueTableDetailActivity).getSeasonYear()
            loadCourses(it.leagueId ?: "", seasonYear)
        }
    }

    override fun initView() {
        // Keys match those written by newInstance.
        isBasketBall = arguments?.getBoolean("HOME_DATA_IS_BASKET_BALL") ?: false
        teamBean = arguments?.getParcelable("HOME_DATA_TEAM_BEAN")

        val switchSeason = (safeContext as BaseLeagueTableDetailActivity).getSeasonYear()
        val sdf = SimpleDateFormat("MM-dd")
        todayDate = sdf.format(Date(System.currentTimeMillis()))

        recyclerView.layoutManager = LinearLayoutManager(safeContext)
        val dividerColor = safeContext.resources.getColor(R.color.default_background)
        // The 5 dp gap is converted to pixels for the screen density.
        recyclerView.addItemDecoration(DividerItemDecoration(
            1,
            UIUtil.dip2px(safeContext, 5.0),
            dividerColor
        ))

        if(isBasketBall){
            mBkAdapter = MatchListAdapter()
            recyclerView.adapter = mBkAdapter
            mBkAdapter.setOnItemClickListener { _, _, position ->
                openDetail(mBkAdapter.data[position])
            }
        }else{
            mFbAdapter = MatchListAdapter2()
            recyclerView.adapter = mFbAdapter
            mFbAdapter.setOnItemClickListener { _, _, position ->
                openDetail(mFbAdapter.data[position] as CourseLiveBean)
            }
        }

        tvLast.setOnClickListener {
            // Both buttons keep currentIndex within 0..courseLists.size-1; when courseLists is
            // empty, neither condition holds and nothing happens.
            if(currentIndex > 0){
                -- currentIndex
                selectItem(currentIndex)
            }
        }
        tvNext.setOnClickListener {
            if(currentIndex < courseLists.size -1){
                ++ currentIndex
                selectItem(currentIndex)
            }
        }
        tvTitle.setOnClickListener {
            // Rebuilds the picker's starting position by parsing the title that showTitle wrote as
            // "group round"; the group defaults to the last one when no name matches.
            var cLeftIndex = leftList.size -1
            var cRightIndex = rightIndex
            //当前title对应选择器的索引
            val split = tvTitle.text.toString().split(" ")
            for (i in leftList.indices) {
                val bean = leftList[i]
                if (split[0].trim() == bean.matchName) {
                    cLeftIndex = i
                    break
                }
            }
            // Counts the matching group's rounds up to and including rightName, then steps back
            // one, which gives the round's position inside its group. Example: group A has R1, R2,
            // R3 and the title is "A R2": R1 makes it 1, R2 makes it 2 and then 1, so the index is
            // 1. With no match it ends at the group's round count.
            if (split.size > 1) {
                val rightName = split[1].trim()
                cRightIndex = 0
                for (i  in rightList.indices) {
                    val bean = rightList[i]
                    val matchNum = bean.matchNum
                    if (matchNum == split[0].trim()) {
                        val matchName = bean.matchName
                        cRightIndex++
                        if (rightName == matchName) {
                            cRightIndex--
                            break
                        }
                    }
                }
            }

            val bundle = Bundle()
            bundle.putParcelableArrayList("WHEEL_VIEW_LEFT_LIST_KEY", leftList)
            bundle.putParcelableArrayList("WHEEL_VIEW_RIGHT_LIST_KEY", rightList)
            bundle.putInt("WHEEL_VIEW_INDEX_LEFT_KEY", cLeftIndex)
            bundle.putInt("WHEEL_VIEW_INDEX_RIGHT_KEY", cRightIndex)
            wheelDialog = WheelPickerDialog().apply {
                arguments = bundle
            }
            wheelDialog.show(childFragmentManager, "Course_League_Fragment")
            // The listener is attached after show(), so it only fires on a later user selection.
            wheelDialog.selectListener = (object : WheelPickerDialog.WheelSelectListener{
                override fun onSelected(indexLeft: Int, indexRight: Int) {
                    // Finds the first courseLists entry of the chosen group and adds the round
                    // offset, which relies on each group's rounds being contiguous and in
                    // rightList order. Example: group B starts at index 3 and indexRight is 1,
                    // giving currentIndex 4. If no group matches, the offset is added to 0.
                    var tittle = 0
                    if (courseLists.size > 0) {
                        for (i in 0 until courseLists.size ){
                            if (courseLists[i].name == leftList[indexLeft].matchName) {
                                tittle = i
                                break
                            }
                        }
                    }
                    currentIndex = (tittle + indexRight)
                    selectItem(currentIndex)
                }
            })
        }
    }

    private fun openDetail(bean: CourseLiveBean){
        //主播房间号不为空，打开主播房间
        if(bean.anchorMsg == null){
            context?.let {
                it.startActivity<CompetitionDetailsActivity>(
                    "COMMON_GAME_ID" to bean.gameID.toLong(),
                    "COMMON_GAME_TYPE" to if (isBasketBall) 2 else 1
                )
            }
        }else{
            context?.let {
                it.startActivity<LiveDetailActivity>("room_id_key" to bean.anchorMsg?.room_id?.toLong())
            }
        }
    }

    /**
     * Runs on an EventBus background thread. Only the HOME_DATA_SWITCH_TIME key is handled, and
     * its obj must be a String season year.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    fun onClickTime(msg: EventMsg) {
        //赛季改变
        if(msg.key == "HOME_DATA_SWITCH_TIME"){
            teamBean?.let {
                loadCourses(it.leagueId?: "", msg.obj as String)
            }
        }
    }

    private fun loadCourses(leagueId: String, seasonYear: String?){
        val params = LinkedHashMap<String, Any>()
        params["leagueId"] = leagueId
        params["year"] = seasonYear?: ""
        // The type code depends on isBasketBall, and both sports parse the response as
        // CourseFbLeagueBeanResult.
        NetworkApi.getSportsRank(safeContext, if (isBasketBall) 10 else 9, params, object : ResultCallback<BaseResult>(CourseFbLeagueBeanResult::class.java){
            override fun onSuccess(result: BaseResult) {
                val courseResult = result as CourseFbLeagueBeanResult
                // The three lists are cleared before the null check, so an empty response leaves
                // the buttons and the picker with nothing to navigate.
                leftList.clear()
                rightList.clear()
                courseLists.clear()
                if (courseResult.data == null) {
                    multipleStatusView?.showEmptyView()
                    return
                }else{
                    multipleStatusView?.initContentView()

                    var twoRound="";
                    var courseLiveArray = ArrayList<CourseLiveBean>()
                    var courseItem = CourseLiveListItem(courseLiveArray,"","","")

                    courseResult.data?.let { data ->
                        for (j in data.indices) {
                            val datum = data[j]
                            if(datum.name != null){
                                leftList.add(WheelViewBean(datum.name!!, datum.name!!))
                            }
                            datum.matchData?.let { matchDatum ->
                                for (bean in matchDatum) {
                                    // One rightList entry is added per round, even when that round
                                    // has no rows.
                                    rightList.add(WheelViewBean(bean.round, datum.name))

                                    // The round starts as an empty item, so a round with null
                                    // lists is still added and courseLists stays one-to-one with
                                    // rightList.
                                    courseItem = CourseLiveListItem(ArrayList<CourseLiveBean>(),datum.name,bean.round,datum.nowRound)
                                    bean.lists?.let { lists ->
                                        // 每一轮使用独立的赛程列表
                                        val roundLiveArray = ArrayList<CourseLiveBean>()
                                        for (list in lists) {
                                            // Only rows with exactly 13 fields are used, and
                                            // others are dropped. Field 1 is epoch seconds,
                                            // formatted as "MM-ddHH:mm" in the default time zone,
                                            // and is also kept raw as the last argument.
                                            if(list != null && list.size == 13){
                                                val format = SimpleDateFormat("MM-ddHH:mm")
                                                val f1 = format.format(java.util.Date(1000L * list[1].toLong()))
                                                if(list[12] != null) {
                                                    // Field 12, when present, is JSON parsed into the
                                                    // anchor info that openDetail checks.
                                                    val anchorMsg = JSON.parseObject(list[12], AnchorMsg::class.java)
                                                    roundLiveArray.add(CourseLiveBean(
                                                        list[0],
                                                        f1,
                                                        list[2],
                                                        list[3],
                                                        list[4],
                                                        list[5],
                                                        list[6],
                                                        list[7],
                                                        list[8],
                                                        list[9],
                                                        list[10],
                                                        list[11],
                                                        anchorMsg,
                                                        list[1]
                                                    ))
                                                }else{
                                                    roundLiveArray.add(CourseLiveBean(
                                                        list[0],
                                                        f1,
                                                        list[2],
                                                        list[3],
                                                        list[4],
                                                        list[5],
                                                        list[6],
                                                        list[7],
                                                        list[8],
                                                        list[9],
                                                        list[10],
                                                        list[11],
                                                        null,
                                                        list[1]
                                                    ))
                                                }
                                            }
                                        }
                                        courseItem = CourseLiveListItem(roundLiveArray,datum.name,bean.round,datum.nowRound)
                                    }
                                    // Added once for every round of every group, in response
                                    // order.
                                    courseLists.add(courseItem)
                                }
                            }
                        }

                        // The return exits onSuccess, so the display step below is skipped.
                        if (courseLists.isEmpty()) {
                            multipleStatusView?.showEmptyView()
                            return
                        }
                        //默认为最后一期赛季
                        leftIndex = if(leftList.size > 0) {
                            leftList.size - 1
                        }else{
                            0
                        }

                        // The title shows only the group when the last round has no name;
                        // otherwise it shows the group plus that entry's nowRound.
                        if (courseLists[courseLists.size - 1].round.isNullOrEmpty()){
                            showTitle(leftList[leftIndex].matchName.toString())
                            rightIndex = 0
                        }else{
                            twoRound = leftList[leftIndex].matchName.toString() + " " + courseLists[courseLists.size - 1].nowRound
                            showTitle(twoRound)
                        }
                        // The selection defaults to the last entry. The loop then moves it to each
                        // entry of the last group in turn and stops at the round equal to
                        // nowRound. Example: rounds R1..R5 with nowRound R3 stop at R3; with no
                        // match it ends on that group's last round. If the last group has no name,
                        // "-->" is used for the comparison instead.
                        val finalRound = courseResult.data!![courseResult.data!!.size - 1].name?: "-->"
                        currentIndex = courseLists.size - 1
                        for (i in courseLists.indices) {
                            if(courseLists[i].name == finalRound) {
                                currentIndex = i
                                if (courseLists[i].round== courseLists[i].nowRound){
                                    break;
                                }
                            }
                        }
                    }

                    //展示当前选中轮次的数据
                    currentLists = courseLists[currentIndex].lists.toMutableList()
                    // Scrolls to the first match dated today; a result of 0 is already in view,
                    // and -1 (none today) leaves the position unchanged.
                    if(isBasketBall){
                        mBkAdapter.setNewData(currentLists)
                        val indexOfFirst = currentLists.indexOfFirst {
                            it.time.startsWith(todayDate)
                        }
                        if(indexOfFirst > 0){
                            recyclerView.scrollToPosition(indexOfFirst)
                        }
                    }else{
                        mFbAdapter.setList(currentLists)
                        val indexOfFirst = currentLists.indexOfFirst {
                            it.time.startsWith(todayDate)
                        }
                        if(indexOfFirst > 0){
                            recyclerView.scrollToPosition(indexOfFirst)
                        }
                    }
                }
            }

            // Hides the loading indicator that loadData shows.
            override fun onFinish() {
                hideLoading()
            }

            override fun showError(code: Int?, msg: String?) {
                // Base error handling runs first, then the error view replaces the content.
                super.showError(code, msg)
                multipleStatusView?.showErrorView()
            }
        })
    }

    /**
     * Writes the "group round" text that the title click handler parses back.
     */
    private fun showTitle(msg: String?){
        tvTitle.visibility = View.VISIBLE
        tvTitle.text = msg
    }

    /**
     * position must be a valid courseLists index, which the callers guarantee. This updates the
     * title and adapter only, not currentLists or the scroll position.
     */
    private fun selectItem(position: Int){
        val t = courseLists[position].round
        val name = courseLists[position].name
        if(t.isNullOrEmpty()){
            showTitle(name)
        }else{
            showTitle("$name $t")
        }
        if(isBasketBall){
            mBkAdapter.setList(courseLists[position].lists)
        }else{
            mFbAdapter.setList(courseLists[position].lists)

        }
    }

    companion object {
        /**
         * Stores the sport flag and league item under the keys that initView reads.
         */
        fun newInstance(bean: HomeDataBeanItem, isBasketBall: Boolean): LeagueCourseFragment {
            val fragment = LeagueCourseFragment()
            val args = Bundle()
            args.putBoolean("HOME_DATA_IS_BASKET_BALL", isBasketBall)
            args.putParcelable("HOME_DATA_TEAM_BEAN", bean)
            fragment.arguments = args
            return fragment
        }
    }
}
