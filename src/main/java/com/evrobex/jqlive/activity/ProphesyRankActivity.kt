/*
 * Shows a two-tab prediction ranking, where okamiSelected chooses the win ranking (rankType 1) or
 * the lose ranking (rankType 2). Switching tabs sets the flag, restyles the header through
 * updateTabs and reloads through loadRankData, so both read the same flag. Each response puts its
 * first three entries into the podium slots held in anchorViewGroups and gives the rest to
 * ProphesyRankAdapter, whose rows are numbered from 4. Tapping a podium avatar or a list row opens
 * ProphesyUserListActivity with that user's ID and nickname as extras.
 */
package com.evrobex.jqlive.activity

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.foalser.info.bd.R
import com.evrobex.jqlive.dialog.LoadingDialog
import com.evrobex.jqlive.model.BaseResult
import com.evrobex.jqlive.model.ProphesyRank
import com.evrobex.jqlive.model.ProphesyRankBeanResult
import com.evrobex.jqlive.view.CustomTextView
import com.evrobex.jqlive.widgets.TopAnchorView

import app.callback.BaseActivity
import app.net.NetworkApi
import app.net.ResultCallback
import app.res.ViewIds
import app.live.ui.ListDividerDecoration
import org.jetbrains.anko.internals.AnkoInternals

class ProphesyRankActivity : BaseActivity() {

    /**
     * 是否显示左边数据
     */
    var okamiSelected = true
    /**
     * These lists hold the entries after the first three for each tab. Each load clears and
     * refills only the list for the tab that is active.
     */
    val winRanks = mutableListOf<ProphesyRank>()
    val loseRanks = mutableListOf<ProphesyRank>()
    /**
     * Holds at most three entries, each at the same index as its slot in anchorViewGroups.
     */
    val topThreeRanks = mutableListOf<ProphesyRank>()
    /**
     * loadRankData looks up slots by the same index as topThreeRanks, so this list needs its three
     * slots before a response is handled.
     */
    val anchorViewGroups = mutableListOf<ProphesyViewGroup>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_prophesy_rank)
        loadingDialog = LoadingDialog(activityContext)
        findViewById<ImageView>(ViewIds.ivBack).setOnClickListener {
            finish()
        }
    }

    /**
     * Loads the ranking for the current tab and styles the tabs to match.
     */
    override fun loadData() {
        loadRankData()
        updateTabs()
    }

    /**
     * Created in initView with the starting tab flag. loadRankData later sets its okamiMode before
     * each list swap.
     */
    var adapter: ProphesyRankAdapter? = null

    /**
     * 头部渐变背景
     */
    var headerBackground: GradientDrawable? = null

    override fun initView() {
        findViewById<TextView>(ViewIds.tvOkamiTitle).text = ""
        findViewById<TextView>(ViewIds.tvPopularTitle).text = ""

        // The order of these adds decides the podium layout: the slot added first shows the first
        // entry of the response.
        anchorViewGroups.add(
            ProphesyViewGroup(
                findViewById(ViewIds.ctvFans1),
                findViewById(ViewIds.tavAnchor1),
                findViewById(ViewIds.tvAnchorName1)
            )
        )
        anchorViewGroups.add(
            ProphesyViewGroup(
                findViewById(ViewIds.ctvFans2),
                findViewById(ViewIds.tavAnchor2),
                findViewById(ViewIds.tvAnchorName2)
            )
        )
        anchorViewGroups.add(
            ProphesyViewGroup(
                findViewById(ViewIds.ctvFans3),
                findViewById(ViewIds.tavAnchor3),
                findViewById(ViewIds.tvAnchorName3)
            )
        )

        adapter = ProphesyRankAdapter(okamiSelected)
        findViewById<RecyclerView>(ViewIds.rvAnchorList)?.layoutManager =
            LinearLayoutManager(this)
        findViewById<RecyclerView>(ViewIds.rvAnchorList)?.adapter = adapter
        findViewById<RecyclerView>(ViewIds.rvAnchorList)
            ?.addItemDecoration(
                ListDividerDecoration(
                    activityContext,
                    resources?.getDimension(R.dimen.dp_0_5),
                    resources?.getDimension(R.dimen.dp_19),
                    resources?.getDimension(R.dimen.dp_19),
                    R.color.grey_EE,
                    resources?.getDimension(R.dimen.dp_4)?.toInt(),
                    resources?.getDimension(R.dimen.dp_2)?.toInt()
                )
            )

        // Builds the rounded top-to-bottom gradient that updateTabs puts on the header for the win
        // tab. The lose tab uses a plain background color instead.
        headerBackground = GradientDrawable()
        headerBackground?.shape = GradientDrawable.RECTANGLE
        headerBackground?.cornerRadius = 10f
        headerBackground?.colors =
            intArrayOf(Color.parseColor(""), Color.parseColor(""))//设置颜色组
        headerBackground?.gradientType = GradientDrawable.LINEAR_GRADIENT
        headerBackground?.orientation = GradientDrawable.Orientation.TOP_BOTTOM

        findViewById<TextView>(ViewIds.tvOkamiTitle).setOnClickListener {
            // The flag is set first so that updateTabs and loadRankData both see the new tab.
            okamiSelected = true
            updateTabs()
            loadRankData()
        }
        findViewById<TextView>(ViewIds.tvPopularTitle).setOnClickListener {
            okamiSelected = false
            updateTabs()
            loadRankData()
        }

        // The position indexes the adapter's data, which starts at the fourth ranked entry. If no
        // item is found, both extras are null.
        adapter?.setOnItemClickListener { adapter, view, position ->
            val item = this.adapter?.data?.get(position) as ProphesyRank?
            //用户 ID            String
            item?.uid
            //用户昵称           String
            item?.nickname
            // The podium click in loadRankData uses the same two extra keys.
            AnkoInternals.internalStartActivity(
                activityContext,
                ProphesyUserListActivity::class.java,
                arrayOf("PROPHESY_USER_ID" to item?.uid, "PROPHESY_USER_NAME" to item?.nickname)
            )
        }
    }

    /**
     * Each time it runs it hides the message image and shows it again after 1000 ms. It then swaps
     * the tab backgrounds, text colors, header art and the three podium shadow images for the
     * selected tab.
     */
    fun updateTabs() {
        findViewById<ImageView>(ViewIds.iv_msg)?.visibility = View.GONE
        findViewById<ImageView>(ViewIds.iv_msg)?.postDelayed({
            findViewById<ImageView>(ViewIds.iv_msg)?.visibility = View.VISIBLE
        }, 1000)
        if (okamiSelected) {
            // Win tab: the left title is highlighted and the header uses the gradient built in
            // initView.
            findViewById<ImageView>(ViewIds.iv_msg).setImageResource(R.drawable.ic_prophesy_win_msg)
            findViewById<TextView>(ViewIds.tvOkamiTitle)
                ?.setBackgroundResource(R.drawable.shape_bg_left_anchor_title_selected)
            findViewById<TextView>(ViewIds.tvPopularTitle)?.setBackgroundResource(0)
            findViewById<TextView>(ViewIds.tvOkamiTitle).setTextColor(Color.parseColor(""))
            findViewById<TextView>(ViewIds.tvPopularTitle).setTextColor(Color.WHITE)
            findViewById<ImageView>(ViewIds.ivHeaderBg).setImageResource(R.drawable.ic_prophesy_win_bg)
            findViewById<ImageView>(ViewIds.ivShadow1).setImageResource(R.mipmap.ic_prophesy_win_msg_1)
            findViewById<ImageView>(ViewIds.ivShadow2).setImageResource(R.mipmap.ic_prophesy_win_msg_1)
            findViewById<ImageView>(ViewIds.ivShadow3).setImageResource(R.mipmap.ic_prophesy_win_msg_1)
            findViewById<ConstraintLayout>(ViewIds.clViewBg).background = headerBackground
        } else {
            // Lose tab: the highlight moves to the right title and the header gets a flat color.
            findViewById<ImageView>(ViewIds.iv_msg).setImageResource(R.drawable.ic_prophesy_lose_msg)
            findViewById<TextView>(ViewIds.tvOkamiTitle)?.setBackgroundColor(Color.TRANSPARENT)
            findViewById<TextView>(ViewIds.tvPopularTitle)
                ?.setBackgroundResource(R.drawable.shape_bg_right_anchor_title_selected)
            findViewById<TextView>(ViewIds.tvOkamiTitle).setTextColor(Color.WHITE)
            findViewById<TextView>(ViewIds.tvPopularTitle).setTextColor(Color.parseColor(""))
            findViewById<ImageView>(ViewIds.ivHeaderBg).setImageResource(R.drawable.ic_prophesy_lose_bg)
            findViewById<ImageView>(ViewIds.ivShadow1).setImageResource(R.mipmap.ic_prophesy_lose_msg_1)
            findViewById<ImageView>(ViewIds.ivShadow2).setImageResource(R.mipmap.ic_prophesy_lose_msg_1)
            findViewById<ImageView>(ViewIds.ivShadow3).setImageResource(R.mipmap.ic_prophesy_lose_msg_1)
            findViewById<ConstraintLayout>(ViewIds.clViewBg).setBackgroundColor(Color.parseColor(""))
        }
    }

    /**
     * Requests the ranking for the current tab with the fixed argument 6 and the rankType
     * parameter, and parses the body as ProphesyRankBeanResult.
     */
    fun loadRankData() {
        val params = mutableMapOf<String, Any>()
        params["rankType"] = if (okamiSelected) 1 else 2
        NetworkApi.getMatchPredict(
            activityContext,
            6,
            params,
            object : ResultCallback<BaseResult>(ProphesyRankBeanResult::class.java) {
                override fun onSuccess(response: BaseResult) {
                    // The callback was built with ProphesyRankBeanResult, so this cast matches the
                    // parsed type.
                    val result = response as ProphesyRankBeanResult
                    val data = result.data
                    // If data is null, the list and the podium keep showing the previous results.
                    if (data != null) {
                        // The color mode is set before setList so that rebound rows use the active
                        // tab's color.
                        adapter?.okamiMode = okamiSelected
                        if (okamiSelected){
                            winRanks.clear()
                            winRanks.addAll(data)
                            // With more than two entries, the first three are removed and the rest
                            // become the list. For example, 10 entries give 7 rows ranked 4 to 10,
                            // and 3 entries give an empty list. With two or fewer entries setList
                            // is not called, and the adapter keeps its previous rows.
                            if (winRanks.size > 2){
                                winRanks.removeAt(0)
                                winRanks.removeAt(0)
                                winRanks.removeAt(0)
                                adapter?.setList(winRanks)
                            }
                        }else{
                            loseRanks.clear()
                            loseRanks.addAll(data)
                            if (loseRanks.size > 2){
                                loseRanks.removeAt(0)
                                loseRanks.removeAt(0)
                                loseRanks.removeAt(0)
                                adapter?.setList(loseRanks)
                            }
                        }
                        // Copies up to three entries from the start of data, which the removals
                        // above did not touch. With 2 entries, slots 0 and 1 are filled and the
                        // third slot keeps whatever it showed before.
                        topThreeRanks.clear()
                        for (i in 0..data.size - 1) {
                            if (i > 2) break
                            topThreeRanks.add(data[i])
                        }
                        for (i in 0..topThreeRanks.size - 1) {
                            val item = topThreeRanks[i]
                            val viewGroup = anchorViewGroups[i]
                            viewGroup.profit?.let {
                                //收益 积分
                                it.text = if (item.ponitIncome == null || item.ponitIncome!!.contains("-")) "${item.ponitIncome}" else "+${item.ponitIncome}"
                            }
                            viewGroup.tavAnchor?.let {
                                //用户头像           String
                                it.setImageURI(item?.avatar.orEmpty())
                            }
                            viewGroup.tvAnchorName?.let {
                                //用户昵称           String
                                it.text = item.nickname
                            }
                            // The listener is replaced on every load, so the slot opens the user
                            // it is showing now.
                            viewGroup.tavAnchor?.setOnClickListener {
                                //用户 ID            String
                                item.uid
                                //用户昵称           String
                                item.nickname
                                AnkoInternals.internalStartActivity(
                                    activityContext,
                                    ProphesyUserListActivity::class.java,
                                    arrayOf("PROPHESY_USER_ID" to item.uid, "PROPHESY_USER_NAME" to item.nickname)
                                )
                            }
                        }
                    }
                }
            })
    }

    /**
     * Holds the views of one podium slot. Each view is nullable, and loadRankData skips any view
     * that is missing.
     */
    data class ProphesyViewGroup(
        val profit: CustomTextView?,
        val tavAnchor: TopAnchorView?,
        val tvAnchorName: TextView?
    )

    /**
     * Row adapter for ranks 4 and up. okamiMode picks the income text color and is a var so that
     * loadRankData can switch tabs without creating a new adapter.
     */
    class ProphesyRankAdapter(var okamiMode:Boolean) :
        BaseQuickAdapter<Any, BaseViewHolder>(R.layout.layout_prophesy_rank_item) {

        init {
            // Registers tvAnchorFollow in each row for child-click events.
            addChildClickViewIds(R.id.tvAnchorFollow)
        }

        override fun convert(helper: BaseViewHolder, item: Any) {
            item as ProphesyRank
            // A row at layoutPosition 0 shows 4, because the first three entries went to the
            // podium.
            helper.setText(R.id.ctvAnchorRanking, "${helper.layoutPosition + 4}")
            helper?.getView<SimpleDraweeView>(R.id.sdvAnchorAvatar)?.setImageURI(item.avatar)
            helper?.setText(R.id.tvAnchorName, item.nickname)
            // Uses the same sign rule as the podium income, so a value without a minus sign gets a
            // plus prefix.
            helper?.setText(
                R.id.tvNum,
                if (item.ponitIncome == null || item.ponitIncome!!.contains("-")) "${item.ponitIncome}" else "+${item.ponitIncome}"
            )
            // The income color follows okamiMode, which loadRankData updates before each setList.
            helper?.setTextColor(R.id.tvNum,if (okamiMode)Color.parseColor("") else Color.parseColor(""))
        }
    }

}
