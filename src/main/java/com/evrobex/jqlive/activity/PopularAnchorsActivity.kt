/*
 * Shows a ranking of anchors in one of two modes, okami or popular, picked first from intent
 * extras and then by the two title tabs. initView wires the views. It then calls refreshTabs,
 * which styles the screen for the current mode and posts loadRank to fetch that mode's list.
 * showAnchors splits a received list: the first three anchors go into fixed AnchorCard slots and
 * the rest go into the RecyclerView adapter. Follow taps from the cards and from the list both end
 * in toggleFollow. When the user is not logged in, toggleFollow starts a OnePassManager flow
 * instead of sending a follow request.
 */
package com.evrobex.jqlive.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.res.ViewIds
import app.adapter2.AnchorRankAdapter
import app.callback.BaseActivity
import app.callback.FollowAnchorCallback
import app.callback.PopularAnchorRankCallback
import app.callback.PopularAnchorsOkamiCallback
import app.callback.UnfollowConfirmListener2
import app.net.NetworkApi
import app.net.OnePassManager
import app.net.AccountManager
import app.live.ui.ListDividerDecoration
import com.airbnb.lottie.LottieAnimationView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.foalser.info.bd.R
import com.lzy.okgo.cache.CacheMode
import com.tencent.qcloud.tuicore.util.ScreenUtil
import com.evrobex.jqlive.dialog.ConfirmDialog
import com.evrobex.jqlive.dialog.LoadingDialog
import com.evrobex.jqlive.model.AnchorInfoBean
import com.evrobex.jqlive.model.BaseResult
import com.evrobex.jqlive.model.OkamiAnchorResult
import com.evrobex.jqlive.model.PopularAnchorRankResult
import com.evrobex.jqlive.view.CustomTextView
import com.evrobex.jqlive.widgets.TopAnchorView
import kotlin.collections.HashMap
import kotlin.collections.LinkedHashMap

class PopularAnchorsActivity: BaseActivity(){
    // Views of one of the three top-ranked anchor slots
    data class AnchorCard(
        val groupView: Group?,
        val fansText: TextView?,
        val fansLabel: TextView?,
        val avatarView: TopAnchorView?,
        val nameText: TextView?,
        val stateAnimation: LottieAnimationView?,
        val newBadge: ImageView?,
        val followButton: TextView?
    ) {
        /**
         * Prints the card's views under their layout id names rather than the property names.
         */
        override fun toString(): String {
            return "TopAnchorViewContainer(gAnchor=$groupView, ctvFans=$fansText, tvFansLabel=$fansLabel, " +
                "tavAnchor=$avatarView, tvAnchorName=$nameText, lavMatchListStateAni=$stateAnimation, " +
                "ivAnchorNew=$newBadge, tvAnchorFollow=$followButton)"
        }
    }

    /**
     * Built in initView with exactly three cards, one per rank. showAnchors reads indexes 0 to 2
     * directly, so this list must keep three entries.
     */
    var anchorCards: List<AnchorCard>? = null
    var anchorAdapter: AnchorRankAdapter? = null
    var followHelper: OnePassManager? = null
    /**
     * Selects both the ranking endpoint in loadRank and the styling in refreshTabs. It starts from
     * the intent extra and changes only through the tab click handlers.
     */
    var okamiMode: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_popular_anchors)
        // Created here so loadRank can show it through showDelayed.
        loadingDialog = LoadingDialog(activityContext)
    }

    override fun initView() {
        // With no extras, the popular mode opens and both tabs stay visible.
        okamiMode = intent.getBooleanExtra("is_okami_key", false)
        val showOkami = intent.getBooleanExtra("is_okami_visable_key", true)
        val showPopular = intent.getBooleanExtra("is_popular_visable_key", true)
        
        // A hidden tab also prevents refreshTabs from highlighting either tab, because it selects
        // a tab only when both are visible.
        if (!showOkami) {
            findViewById<TextView>(ViewIds.tvOkamiTitle)?.visibility = View.GONE
        }
        if (!showPopular) {
            findViewById<TextView>(ViewIds.tvPopularTitle)?.visibility = View.GONE
        }
        
        findViewById<ImageView>(ViewIds.ivBack)?.setOnClickListener { onBackClick(it) }

        // Margins of the top-three avatars are scaled relative to a 375-wide layout
        val screenWidth = ScreenUtil.getScreenWidth(this)
        // Example: a 750-pixel-wide screen gives a scale of 2, so the first avatar's top margin
        // becomes 266 and the second's left margin 110.
        val scale = screenWidth / 375f

        // Each avatar must exist in the layout inside a ConstraintLayout; otherwise this non-null
        // cast throws.
        val avatarParams1 = findViewById<TopAnchorView>(ViewIds.tavAnchor1)?.layoutParams as ConstraintLayout.LayoutParams
        avatarParams1.setMargins(0, (133 * scale).toInt(), 0, 0)
        val avatarParams2 = findViewById<TopAnchorView>(ViewIds.tavAnchor2)?.layoutParams as ConstraintLayout.LayoutParams
        avatarParams2.setMargins((55 * scale).toInt(), (164 * scale).toInt(), 0, 0)
        val avatarParams3 = findViewById<TopAnchorView>(ViewIds.tavAnchor3)?.layoutParams as ConstraintLayout.LayoutParams
        avatarParams3.setMargins(0, (164 * scale).toInt(), (54 * scale).toInt(), 0)

        // Starts empty; showAnchors later fills it with anchors ranked fourth and below.
        anchorAdapter = AnchorRankAdapter(ArrayList())
        findViewById<RecyclerView>(ViewIds.rvAnchorList)?.apply {
            layoutManager = LinearLayoutManager(this@PopularAnchorsActivity)
            adapter = anchorAdapter
            addItemDecoration(
                ListDividerDecoration(
                    this@PopularAnchorsActivity,
                    this@PopularAnchorsActivity.resources?.getDimension(R.dimen.dp_0_5),
                    this@PopularAnchorsActivity.resources?.getDimension(R.dimen.dp_19),
                    this@PopularAnchorsActivity.resources?.getDimension(R.dimen.dp_19),
                    R.color.grey_EE,
                    this@PopularAnchorsActivity.resources?.getDimension(R.dimen.dp_4)?.toInt(),
                    this@PopularAnchorsActivity.resources?.getDimension(R.dimen.dp_2)?.toInt()
                )
            )
        }
        
        anchorAdapter!!.setOnItemClickListener { adapter, view, position -> onItemClick(adapter, view, position) }
        // Child clicks are filtered in onItemChildClick, so only the follow button acts.
        anchorAdapter!!.setOnItemChildClickListener { adapter, view, position -> onItemChildClick(adapter, view, position) }

        // The order of the list is the rank order: the first card shows rank 1, the second rank 2,
        // the third rank 3.
        anchorCards = listOf(
            AnchorCard(
                findViewById(ViewIds.gAnchor1), findViewById<CustomTextView>(ViewIds.ctvFans1), findViewById(ViewIds.tvFansLabel1),
                findViewById(ViewIds.tavAnchor1), findViewById(ViewIds.tvAnchorName1), findViewById(ViewIds.lavMatchListStateAni1),
                findViewById(ViewIds.ivAnchorNew1), findViewById(ViewIds.tvAnchorFollow1)
            ),
            AnchorCard(
                findViewById(ViewIds.gAnchor2), findViewById<CustomTextView>(ViewIds.ctvFans2), findViewById(ViewIds.tvFansLabel2),
                findViewById(ViewIds.tavAnchor2), findViewById(ViewIds.tvAnchorName2), findViewById(ViewIds.lavMatchListStateAni2),
                findViewById(ViewIds.ivAnchorNew2), findViewById(ViewIds.tvAnchorFollow2)
            ),
            AnchorCard(
                findViewById(ViewIds.gAnchor3), findViewById<CustomTextView>(ViewIds.ctvFans3), findViewById(ViewIds.tvFansLabel3),
                findViewById(ViewIds.tavAnchor3), findViewById(ViewIds.tvAnchorName3), findViewById(ViewIds.lavMatchListStateAni3),
                findViewById(ViewIds.ivAnchorNew3), findViewById(ViewIds.tvAnchorFollow3)
            )
        )

        followHelper = OnePassManager()
        // Prefetches only for logged-out users, because only they reach startOnePass in
        // toggleFollow.
        if (!AccountManager.getInstance().isLoggedIn()) {
            followHelper!!.prefetch(this)
        }

        findViewById<TextView>(ViewIds.tvOkamiTitle)?.setOnClickListener { onOkamiTabClick(it) }
        findViewById<TextView>(ViewIds.tvPopularTitle)?.setOnClickListener { onPopularTabClick(it) }

        // Performs the first load. No other code path fetches data on start.
        refreshTabs()
    }

    /**
     * Logged-in users get a plain POST. Logged-out users get a GET with FIRST_CACHE_THEN_REQUEST,
     * so a cached response may reach the same callback before the network one.
     */
    private fun loadRank() {
        loadingDialog?.showDelayed()
        if (okamiMode) {
            val callback = PopularAnchorsOkamiCallback(this, OkamiAnchorResult::class.java)
            if (AccountManager.getInstance().isLoggedIn()) {
                NetworkApi.postBody(this, "api" + "/v1.3/recommend/okamiRank", null, null, callback, NetworkApi.DomainType.SCORE)
            } else {
                NetworkApi.getWithCache(this, "api" + "/v1.3/recommend/okamiRank", cacheMode = CacheMode.FIRST_CACHE_THEN_REQUEST, callback = callback, domain = NetworkApi.DomainType.SCORE)
            }
        } else {
            val callback = PopularAnchorRankCallback(this, PopularAnchorRankResult::class.java)
            // Only the first page of size 10 is requested; there is no paging beyond it.
            val params: HashMap<String, Any> = LinkedHashMap()
            params["page"] = 1L
            params["size"] = 10L
            if (AccountManager.getInstance().isLoggedIn()) {
                NetworkApi.postBody(this, "live-api" + "/v1.5.9/anchors/getAnchorFollowRankList", params, null, callback)
            } else {
                NetworkApi.getWithCache(this, "live-api" + "/v1.5.9/anchors/getAnchorFollowRankList", params, CacheMode.FIRST_CACHE_THEN_REQUEST, callback)
            }
        }
    }

    /**
     * Runs on start and on every tab switch, and each run starts a new request. The active tab is
     * marked selected only when both tabs are visible; the other tab is always deselected.
     */
    fun refreshTabs() {
        val isOkami = okamiMode
        
        if (isOkami) {
            if (findViewById<TextView>(ViewIds.tvOkamiTitle)?.visibility == View.VISIBLE &&
                findViewById<TextView>(ViewIds.tvPopularTitle)?.visibility == View.VISIBLE) {
                findViewById<TextView>(ViewIds.tvOkamiTitle)?.isSelected = true
            }
            findViewById<TextView>(ViewIds.tvPopularTitle)?.isSelected = false

            
            findViewById<ConstraintLayout>(ViewIds.clViewBg)?.setBackgroundResource(R.drawable.shape_bg_okami_activity)
            findViewById<ImageView>(ViewIds.ivHeaderBg)?.setImageResource(R.mipmap.img_okami_header)
        } else {
            findViewById<TextView>(ViewIds.tvOkamiTitle)?.isSelected = false
            if (findViewById<TextView>(ViewIds.tvOkamiTitle)?.visibility == View.VISIBLE &&
                findViewById<TextView>(ViewIds.tvPopularTitle)?.visibility == View.VISIBLE) {
                findViewById<TextView>(ViewIds.tvPopularTitle)?.isSelected = true
            }
            
            findViewById<ConstraintLayout>(ViewIds.clViewBg)?.setBackgroundResource(R.drawable.shape_bg_popular_activity)
            findViewById<ImageView>(ViewIds.ivHeaderBg)?.setImageResource(R.mipmap.img_popular_header)
        }
        
        // Posting defers the request until the view's queued work has run, after the new selection
        // and background are applied.
        findViewById<TextView>(ViewIds.tvOkamiTitle)?.post {
            loadRank()
        }
    }

    private fun onBackClick(view: View) {
        finish()
    }

    private fun onOkamiTabClick(view: View) {
        // The guard stops a tap on the already-active tab from restyling the screen and reloading.
        if (!okamiMode) {
            okamiMode = true
            refreshTabs()
        }
    }

    private fun onPopularTabClick(view: View) {
        if (okamiMode) {
            okamiMode = false
            refreshTabs()
        }
    }

    private fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        try {
            // A bad cast or out-of-range position is caught and only printed, so the tap does
            // nothing.
            val bean = adapter.data[position] as AnchorInfoBean
            openLiveRoom(bean)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        try {
            if (view.id == R.id.tvAnchorFollow) {
                val bean = adapter.data[position] as AnchorInfoBean
                // A null TextView is passed because a list row is refreshed through the adapter
                // and position instead.
                toggleFollow(null, adapter as AnchorRankAdapter, position, bean)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun onAnchorCardClick(bean: AnchorInfoBean, view: View) {
        try {
            openLiveRoom(bean)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun onFollowClick(card: AnchorCard, bean: AnchorInfoBean, view: View) {
        // The card path passes the follow TextView and no adapter or position, the reverse of the
        // list path.
        toggleFollow(card.followButton, null, null, bean)
    }

    fun openLiveRoom(bean: AnchorInfoBean) {
        try {
            val intent = Intent(this, LiveDetailActivity::class.java)
            intent.putExtra("room_id_key", bean.roomId.toLong())
            // When roomStatus is 1, the same value that shows the state animation in
            // bindAnchorCard, no room_index_key is sent. Otherwise okami anchors send 2 and the
            // rest send 1.
            if (bean.roomStatus != 1) {
                if (bean.isOkami) {
                    intent.putExtra("room_index_key", 2)
                } else {
                    intent.putExtra("room_index_key", 1)
                }
            }
            startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun showAnchors(anchors: List<AnchorInfoBean>) {
        // Writes a 1-based rank into each bean before the split, so list rows keep their overall
        // rank. For example, the fourth anchor has index 4.
        anchors.forEachIndexed { index, bean -> bean.index = index + 1 }
        anchorCards?.let { cards ->
            if (anchors.isNotEmpty()) bindAnchorCard(cards[0], anchors[0]) else cards[0].groupView?.visibility = View.INVISIBLE
            if (anchors.size >= 2) bindAnchorCard(cards[1], anchors[1]) else cards[1].groupView?.visibility = View.INVISIBLE
            if (anchors.size >= 3) bindAnchorCard(cards[2], anchors[2]) else cards[2].groupView?.visibility = View.INVISIBLE
        }
        // Example: five anchors fill all three cards and put ranks 4 and 5 in the list. Two
        // anchors leave the third card invisible and hide the list.
        if (anchors.size >= 4) {
            anchorAdapter?.setNewData(anchors.subList(3, anchors.size).toMutableList())
            findViewById<RecyclerView>(ViewIds.rvAnchorList)?.visibility = View.VISIBLE
        } else {
            findViewById<RecyclerView>(ViewIds.rvAnchorList)?.visibility = View.GONE
        }
    }

    /**
     * Runs for every slot on each load and replaces the click listeners, so each listener points
     * to the bean currently shown.
     */
    fun bindAnchorCard(card: AnchorCard, bean: AnchorInfoBean) {
        card.groupView?.visibility = View.VISIBLE
        if (bean.isOkami) {
            // Okami anchors show the week win rate rounded to a whole number, so 66.6 becomes
            // "67%" and null becomes "0%". The fans label is hidden in that case.
            card.fansText?.text = String.format("%.0f", (bean.weekWinrate ?: 0f)) + "%"
            card.fansLabel?.visibility = View.GONE
        } else {
            card.fansText?.text = bean.followCount?.toString() ?: "0"
            card.fansLabel?.visibility = View.VISIBLE
        }
        card.avatarView?.setImageURI(bean.avatar)
        card.avatarView?.setOnClickListener { onAnchorCardClick(bean, it) }
        card.nameText?.text = bean.nickName
        // The animation is shown only when roomStatus is exactly 1.
        if (bean.roomStatus != 1) {
            card.stateAnimation?.visibility = View.GONE
        } else {
            card.stateAnimation?.visibility = View.VISIBLE
        }
        if (bean.followed) {
            card.followButton?.text = getString(R.string.live_detail_followed)
        } else {
            card.followButton?.text = getString(R.string.live_detail_add_follow)
        }
        card.followButton?.setOnClickListener { onFollowClick(card, bean, it) }
        // The badge is shown only when todayRecommend is exactly 1.
        if (bean.todayRecommend != 1) {
            card.newBadge?.visibility = View.GONE
        } else {
            card.newBadge?.visibility = View.VISIBLE
        }
    }

    /**
     * Callers pass either v, for a top card, or adapter plus position, for a list row. The bean
     * itself is the shared follow state that both the UI and the callbacks read.
     */
    fun toggleFollow(v: TextView?, adapter: AnchorRankAdapter?, position: Int?, bean: AnchorInfoBean) {
        if (!AccountManager.getInstance().isLoggedIn()) {
            followHelper?.startOnePass(this, true)
        } else {
            try {
                // Unfollowing needs confirmation. UnfollowConfirmListener2 gets the same view,
                // adapter and position so it can update whichever one was passed.
                if (bean.followed) {
                    val dialog = ConfirmDialog(this)
                    dialog.setContent(getString(R.string.live_detail_confirm_cancel_follow))
                    dialog.setCancelText(getString(R.string.live_detail_follow_think))
                    dialog.setListener(UnfollowConfirmListener2(bean, v, this, adapter, position))
                    dialog.show()
                } else {
                    // Following is applied to the bean and the UI before the request is sent.
                    // FollowAnchorCallback gets the same targets so it can act on the result.
                    bean.followed = true
                    v?.text = getString(R.string.live_detail_followed)
                    // position!! is evaluated only when an adapter is present, so the card path
                    // with a null position never reaches it.
                    adapter?.notifyItemChanged(position!!)
                    NetworkApi.putAttention(this, bean.userId?.toLong()!!, FollowAnchorCallback(bean, v, this, adapter, position, BaseResult::class.java))
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

}
