/*
 * Shows one expert's match recommendation: the expert's profile, the match, the odds and, once
 * unlocked, the chosen side and how it turned out. initView draws a first, partial pass from
 * intent extras and records the recommendation id. loadData sends that id to the fact-info
 * endpoint, and bindFactInfo redraws profile, match, odds and lock state from the reply and stores
 * the recommendation in the recommend field. Click handling reads userId, recommend and followed,
 * which only the binding methods and showFollowState write. Following when checkType is 2, a
 * correct key and a login that finds the expert already followed all call loadData again, which
 * re-runs the whole binding.
 */
package com.evrobex.jqlive.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.facebook.drawee.view.SimpleDraweeView
import com.foalser.info.bd.R
import com.evrobex.jqlive.dialog.ConfirmDialog
import com.evrobex.jqlive.model.AnchorDynamicDetailBean
import com.evrobex.jqlive.model.AnchorHitRateListBeanItem
import com.evrobex.jqlive.model.BaseResult
import com.evrobex.jqlive.model.CheckBuyBeanResult
import com.evrobex.jqlive.model.ExpertFullRecommendBean
import com.evrobex.jqlive.model.ExpertRecommendBean
import com.evrobex.jqlive.model.ExpertUserInfoBean
import com.evrobex.jqlive.model.FactInfoBean
import com.evrobex.jqlive.model.FactInfoResult
import com.evrobex.jqlive.model.LoginEvent
import com.evrobex.jqlive.model.StringDataResult
import com.evrobex.jqlive.view.CustomTextView
import com.evrobex.jqlive.widgets.OddsView

import app.callback.BaseActivity
import app.callback.CheckBuyCallback
import app.dialog.MessageDialog
import app.dialog.SecretKeyDialog
import app.net.AccountManager
import app.net.ChatImManager
import app.net.NetworkApi
import app.net.OnePassManager
import app.net.ResultCallback
import app.net.UrlProcessor

import kotlinx.android.synthetic.main.activity_muckraking.*

import java.text.SimpleDateFormat

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@SuppressLint("SetTextI18n")
class MuckrakingActivity : BaseActivity(), View.OnClickListener {

    /**
     * Expert uid, written only by bindUserInfo. The expert-page, follow and follow-to-unlock paths
     * do nothing while it is null.
     */
    private var userId: Long? = null
    /**
     * Id sent to the fact-info endpoint. It comes from the serialized recommendation extra, else
     * from the plain id extra; if both are missing, loadData requests nothing.
     */
    private var recommendId: String? = null
    /**
     * Full recommendation from the last fact-info reply, written only in bindFactInfo. The local
     * recommend in initView is a different type and does not set this, so every checkType-based
     * branch sees null until the first reply arrives.
     */
    private var recommend: ExpertFullRecommendBean? = null

    /**
     * Kept so that a repeated tap on the pay button dismisses the earlier confirmation before
     * opening a new one.
     */
    var payDialog: MessageDialog? = null

    /**
     * The synthetic view properties used throughout resolve against this layout, so none of them
     * work until it is set.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_muckraking)
    }

    /**
     * Builds a partial view from intent extras so the page has content before the network reply.
     * Both casts are safe casts: an absent extra, or one of another type, gives null and that part
     * is skipped.
     */
    override fun initView() {
        val userInfo = intent.getSerializableExtra("expert_user_info") as? ExpertUserInfoBean
        val recommend = intent.getSerializableExtra("expert_recommend") as? ExpertRecommendBean

        try {
            // The id inside the serialized recommendation wins; the string extra is used only when
            // that is null.
            recommendId = recommend?._id
            if (recommendId == null) {
                recommendId = intent.getStringExtra("expert_recommend_id")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        userInfo?.let {
            bindUserInfo(it)
        }

        recommend?.let {
            bindRecommend(it)
        }

        // All four clicks are routed to onClick, which switches on the view id.
        clUserInfo.setOnClickListener(this)
        tvFollow.setOnClickListener(this)
        tvPrivateMessage.setOnClickListener(this)
        tvPayBtn.setOnClickListener(this)
    }

    /**
     * Requests the fact info for recommendId and hands the reply's data to bindFactInfo; a reply
     * with null data leaves the screen unchanged. Logged-in users send a POST body, guests use the
     * cached GET, both against the same path and domain.
     */
    override fun loadData() {
        val callback = object : ResultCallback<FactInfoResult>(
            FactInfoResult::class.java
        ) {
            override fun onSuccess(response: FactInfoResult) {
                val factInfoResult = response
                factInfoResult.data?.let { bindFactInfo(this@MuckrakingActivity, it) }
            }
        }
        recommendId?.let {
            val params = linkedMapOf<String, Any>("recommendId" to it)
            if (AccountManager.UserSession.getInstance().isLoggedIn()) {
                NetworkApi.postBody(
                    this,
                    "api" + "/v2.1.0/okamiFact/factInfo",
                    params,
                    null,
                    callback,
                    NetworkApi.DomainType.SCORE
                )
            } else {
                NetworkApi.getWithCache(
                    this,
                    "api" + "/v2.1.0/okamiFact/factInfo",
                    params,
                    null,
                    callback,
                    NetworkApi.DomainType.SCORE
                )
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.clUserInfo -> {
                // When this screen was opened from the expert's page, tapping the profile returns
                // there instead of opening another copy of it.
                if (intent.getBooleanExtra("is_from_expert_page", false)) {
                    finish()
                } else {
                    userId?.let {
                        val intent = Intent(this, ExpertPageActivity::class.java)
                        intent.putExtra(
                            "expert_id",
                            it
                        )
                        startActivity(intent)
                    }
                }
            }
            R.id.tvFollow -> {
                userId?.let {
                    // The button is redrawn before the request is sent, and showError reverts it
                    // through applyFollowState if the request fails. Unfollowing is sent without a
                    // login check; following requires login.
                    if (followed) {
                        showFollowState(false)
                        NetworkApi.cancelAttention(
                            this,
                            it,
                            object : ResultCallback<BaseResult>(BaseResult::class.java) {
                                override fun showError(errorCode: Int?, errorMsg: String?) {
                                    super.showError(errorCode, errorMsg)
                                    applyFollowState(this@MuckrakingActivity, true)
                                }

                                override fun onSuccess(response: BaseResult) {
                                    recommend?.run {
                                        // checkType 2 means the content unlocks by following, so a
                                        // change in follow state may change access and the page is
                                        // refetched.
                                        if (checkType == 2) {
                                            loadData()
                                        }
                                    }
                                }
                            })
                    } else {
                        if (AccountManager.UserSession.getInstance().isLoggedIn()) {
                            showFollowState(true)
                            NetworkApi.putAttention(
                                this,
                                it,
                                object : ResultCallback<BaseResult>(BaseResult::class.java) {
                                    override fun showError(errorCode: Int?, errorMsg: String?) {
                                        super.showError(errorCode, errorMsg)
                                        applyFollowState(this@MuckrakingActivity, false)
                                    }

                                    override fun onSuccess(response: BaseResult) {
                                        recommend?.run {
                                            if (checkType == 2) {
                                                loadData()
                                            }
                                        }
                                    }
                                })
                        } else {
                            // A guest tapping follow is sent to login instead, and the button is
                            // left unchanged.
                            OnePassManager().startOnePass(this, false)
                        }
                    }
                }
            }
            R.id.tvPrivateMessage -> {
                if (AccountManager.UserSession.getInstance().isLoggedIn()) {
                    ChatImManager.openChatByUid(this, userId)
                } else {
                    OnePassManager().startOnePass(this, false)
                }
            }
            R.id.tvPayBtn -> {
                if (AccountManager.UserSession.getInstance().isLoggedIn()) {
                    // Branches on how the content unlocks. checkType 1, any unknown value, and a
                    // null recommend before the first reply all do nothing here.
                    when (recommend?.checkType) {
                        2 -> {
                            // Asks whether to follow the expert. Confirming follows and then
                            // reloads so the unlocked content appears; cancelling does nothing.
                            val dialog = ConfirmDialog(this)
                            dialog.setContent(getString(R.string.live_detail_publish_data_follow))
                            dialog.contentTextSize = 14F
                            dialog.setCancelText("否")
                            dialog.setOkText("是")
                            dialog.setConfirmListener(object : ConfirmDialog.ConfirmListener {
                                override fun onConfirm() {
                                    userId?.let {
                                        NetworkApi.putAttention(
                                            this@MuckrakingActivity,
                                            it,
                                            object : ResultCallback<BaseResult>(BaseResult::class.java) {
                                                override fun onSuccess(response: BaseResult) {
                                                    loadData()
                                                }
                                            })
                                    }
                                }
                            })
                            dialog.show()

                        }
                        3 -> {
                            // The key dialog gets the remark and the id. On success the page
                            // reloads to show the unlocked content; the detail callback is left
                            // empty.
                            recommend?.let {
                                val dialog = SecretKeyDialog(
                                    this,
                                    it.remark.toString(),
                                    it._id.toString(),
                                    false
                                )
                                dialog.setListener(object : SecretKeyDialog.UnlockListener {
                                    override fun onSuccess(choseSide: String) {
                                        loadData()
                                    }

                                    override fun onDetailLoaded(bean: AnchorDynamicDetailBean?) {
                                    }
                                })
                                dialog.show()
                            }
                        }
                        4 -> {
                            payDialog?.dismiss()
                            // The price sits inside an HTML font tag, so with money 50 the
                            // highlighted part reads 50钻石.
                            val msg = "是否支付<font color='#0080FF'>${recommend?.money}钻石</font>"
                            payDialog = MessageDialog(this, msg)
                            // Confirming goes to requestPurchase, whose CheckBuyCallback handles
                            // the purchase result.
                            payDialog!!.setConfirmListener { requestPurchase(this) }
                            payDialog!!.show()
                        }
                    }
                } else {
                    OnePassManager().startOnePass(this, false)
                }
            }
        }
    }

    /**
     * After a login, asks whether the new session follows this expert. Runs on the main thread, so
     * the views can be changed directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginEvent(event: LoginEvent) {
        userId?.let {
            NetworkApi.getRequest(
                this,
                "live-api" + "/v1.5.9/attentions/hasFollow",
                linkedMapOf<String, Any>(
                    "uid" to userId!!.toLong()
                ),
                object : ResultCallback<StringDataResult>(StringDataResult::class.java) {
                    override fun onSuccess(response: StringDataResult) {
                        val result = response
                        // Only the exact text true marks the expert as followed. Any other reply
                        // leaves the button as it is, and when following is what unlocks the
                        // content (checkType 2) the page is refetched.
                        if ("true" == result.data) {
                            applyFollowState(this@MuckrakingActivity, true)
                            recommend?.run {
                                if (checkType == 2) {
                                    loadData()
                                }
                            }
                        }
                    }
                })
        }
    }

    /**
     * Mirrors the follow button. Written only by showFollowState and read by the tvFollow branch
     * to choose between unfollow and follow.
     */
    private var followed = false
    /**
     * Sets the flag and the button's look together, so the flag cannot differ from what is shown.
     */
    private fun showFollowState(followed: Boolean) {
        if (followed) {
            this@MuckrakingActivity.followed = true
            tvFollow.text = getString(R.string.live_detail_followed)
            tvFollow.setTextColor(
                resources.getColor(
                    R.color.grey_9
                )
            )
            tvFollow.background =
                resources.getDrawable(R.drawable.shape_bg_follow_grey9_20dp)
        } else {
            this@MuckrakingActivity.followed = false
            tvFollow.text = "+ 关注"
            tvFollow.setTextColor(
                resources.getColor(
                    R.color.yellow_follow_anchor
                )
            )
            tvFollow.background = resources.getDrawable(R.drawable.shape_bg_follow_anchor)
        }
    }

    private fun bindRecommend(recommend: ExpertRecommendBean) {
        // matchType 1 gets the football prefix; every other value, including null, gets the
        // basketball prefix.
        val matchTypePre = if (recommend.matchType == 1) "【足球】" else "【篮球】"
        tvMuckrakingTitle.text = matchTypePre + recommend.title
        val format = SimpleDateFormat("MM-dd HH:mm")
        tvTime.text = UrlProcessor.formatRelativeTime(format, recommend.createTime)
        tvPlayType.text = recommend.playTypeStr

        recommend.gtime?.let {
            // gtime is in seconds, so it is multiplied by 1000 into the milliseconds
            // SimpleDateFormat expects. With a null gtime the league line keeps its previous text.
            val formatGameTime = SimpleDateFormat("MM-dd HH:mm").format(it * 1000)
            tvPlayContent.text = "${recommend.league}  ${formatGameTime}"
        }

        tvHomeName.text = recommend.homeName
        tvAwayName.text = recommend.awayName
    }

    private fun bindUserInfo(userInfo: ExpertUserInfoBean) {
        // A null uid sets userId back to null, which disables the clicks that need it.
        userId = userInfo.uid?.toLong()

        sdvAvatar.setImageURI(userInfo.avatar)
        tvName.text = userInfo.nickname

        // A missing rate hides its view with GONE, while a missing win count below uses INVISIBLE
        // and keeps its space in the layout.
        if (userInfo.weekWinrate == null) {
            tvRate.visibility = View.GONE
        } else {
            tvRate.visibility = View.VISIBLE
            // The rate fills the placeholder of the recent_win string, and a percent sign is
            // appended after it.
            tvRate.text = String.format(getString(R.string.recent_win), userInfo.weekWinrate) + "%"
        }

        if (userInfo.nowWin == null) {
            tvRed.visibility = View.INVISIBLE
        } else {
            tvRed.visibility = View.VISIBLE
            tvRed.text = "${userInfo.nowWin}${getString(R.string.win_red)}"
        }

        // Only followed equal to 1 counts as followed; 0, null or any other value shows the follow
        // button.
        showFollowState(userInfo.followed == 1)
    }

    companion object {
        /**
         * Launches the screen with only the recommendation extra. No expert_user_info is passed,
         * so the profile area is filled when the fact-info reply arrives.
         */
        fun start(context: Context, item: AnchorHitRateListBeanItem) {
            val intent = Intent(context, MuckrakingActivity::class.java)
            intent.putExtra("expert_recommend", item)
            context.startActivity(intent)
        }

        /**
         * Sends the current recommendation id, together with the constant 3, to the user-fact
         * call. Its outcome is handled by a CheckBuyCallback bound to this activity.
         */
        private fun requestPurchase(activity: MuckrakingActivity) {
            val recommendId = activity.recommend?._id.toString()
            val params =
                linkedMapOf<String, Any>(
                    "recommendId" to recommendId
                )
            NetworkApi.requestUserFact(
                activity,
                3,
                params,
                CheckBuyCallback(activity, CheckBuyBeanResult::class.java)
            )
        }

        /**
         * Forwards to showFollowState on the given activity; the follow callbacks use it to revert
         * the button.
         */
        private fun applyFollowState(activity: MuckrakingActivity, isFollowed: Boolean) {
            activity.showFollowState(isFollowed)
        }

        @SuppressLint("SetTextI18n")
        private fun bindFactInfo(activity: MuckrakingActivity, bean: FactInfoBean) {
            bean.userInfo?.let {
                // For example, count 10 and win 7 render as 近10中7. A null record hides the text
                // but keeps its space.
                if (it.nearMiddleHigh == null) {
                    activity.findViewById<TextView>(R.id.tvNearMiddle).visibility = View.INVISIBLE
                } else {
                    activity.findViewById<TextView>(R.id.tvNearMiddle).visibility = View.VISIBLE
                    activity.findViewById<TextView>(R.id.tvNearMiddle).text =
                        String.format("近%d中%d", it.nearMiddleHigh.count, it.nearMiddleHigh.win)
                }

                // Rebinds the profile, which also overwrites userId and the follow button with
                // this reply's values.
                activity.bindUserInfo(it)
            }

            bean.recommend?.let { recommend ->
                activity.recommend = recommend
                activity.bindRecommend(recommend)

                // matchState 0 means not started and positive values mean in progress. Null and
                // negative values fall to the else branch, which picks a sport-specific label.
                recommend.matchState.let {
                    when {
                        it == 0 -> {
                            activity.findViewById<TextView>(R.id.tvPlayState).setTextColor(
                                activity.resources.getColor(
                                    R.color.grey_6
                                )
                            )
                            activity.findViewById<TextView>(R.id.tvPlayState).text =
                                activity.getString(R.string.match_state_not_begin)
                        }

                        it != null && it > 0 -> {
                            activity.findViewById<TextView>(R.id.tvPlayState).setTextColor(
                                activity.resources.getColor(
                                    R.color.color_DB2727
                                )
                            )
                            activity.findViewById<TextView>(R.id.tvPlayState).text =
                                activity.getString(R.string.match_state_going)
                        }

                        else -> {
                            activity.findViewById<TextView>(R.id.tvPlayState).setTextColor(
                                activity.resources.getColor(
                                    R.color.grey_6
                                )
                            )

                            // The default is finished, and only the listed codes override it. For
                            // example, basketball with -4 shows the cancelled label, while
                            // football with -4 stays finished because football uses -10 to -14.
                            var stringResourcesId = R.string.match_state_is_finished
                            if (recommend.matchType == 1) {
                                //足球
                                when (it) {
                                    -10 -> stringResourcesId = R.string.match_state_is_cancel
                                    -11 -> stringResourcesId = R.string.match_state_is_wait
                                    -12 -> stringResourcesId = R.string.match_state_is_cut
                                    -13 -> stringResourcesId = R.string.match_state_is_break
                                    -14 -> stringResourcesId = R.string.match_state_is_delay
                                }
                            } else {
                                //篮球
                                when (it) {
                                    -2 -> stringResourcesId = R.string.match_state_is_wait
                                    -5 -> stringResourcesId = R.string.match_state_is_delay
                                    -3 -> stringResourcesId = R.string.match_state_is_break
                                    -4 -> stringResourcesId = R.string.match_state_is_cancel
                                }
                            }

                            activity.findViewById<TextView>(R.id.tvPlayState).text =
                                activity.getString(stringResourcesId)
                        }
                    }

                    // Scores are shown for null and negative states, the finished or special ones.
                    // The VS icon is shown for not-started and in-progress states.
                    if (it == null || it < 0) {
                        activity.findViewById<ImageView>(R.id.ivVs).visibility = View.GONE
                        activity.findViewById<CustomTextView>(R.id.ctvHomeScore).visibility =
                            View.VISIBLE
                        activity.findViewById<View>(R.id.tvMidLine).visibility = View.VISIBLE
                        activity.findViewById<CustomTextView>(R.id.ctvAwayScore).visibility =
                            View.VISIBLE
                        activity.findViewById<CustomTextView>(R.id.ctvHomeScore).text =
                            recommend.homeScore.toString()
                        activity.findViewById<CustomTextView>(R.id.ctvAwayScore).text =
                            recommend.awayScore.toString()
                    } else {
                        activity.findViewById<ImageView>(R.id.ivVs).visibility = View.VISIBLE
                        activity.findViewById<CustomTextView>(R.id.ctvHomeScore).visibility =
                            View.GONE
                        activity.findViewById<View>(R.id.tvMidLine).visibility = View.GONE
                        activity.findViewById<CustomTextView>(R.id.ctvAwayScore).visibility =
                            View.GONE

                    }
                }

                activity.findViewById<SimpleDraweeView>(R.id.sdvHomeLogo)
                    .let { simpleDraweeView ->
                        val logo = recommend.homeLogo
                        // The size is fixed at 144 by 144, so the size checks always pass. Any
                        // non-null logo gets the thumbnail query, e.g.
                        // logo?imageMogr2/thumbnail/144x144, and a null logo is passed through as
                        // null.
                        val hlogoWidth = 144
                        val hlogoHeight = 144
                        if (logo != null && hlogoWidth != null && hlogoHeight != null && hlogoWidth > 0 && hlogoHeight > 0) {
                            val thumbnailUrl = "$logo?imageMogr2/thumbnail/${hlogoWidth}x$hlogoHeight"
                            simpleDraweeView.setImageURI(thumbnailUrl)
                        } else {
                            simpleDraweeView.setImageURI(logo)
                        }
                    }

                activity.findViewById<SimpleDraweeView>(R.id.sdvAwayLogo)
                    .let { simpleDraweeView ->
                        val logo = recommend.awayLogo
                        // Same thumbnail rule as the home logo, applied to the away logo.
                        val alogoWidth = 144
                        val alogoHeight = 144
                        if (logo != null && alogoWidth != null && alogoHeight != null && alogoWidth > 0 && alogoHeight > 0) {
                            val thumbnailUrl = "$logo?imageMogr2/thumbnail/${alogoWidth}x$alogoHeight"
                            simpleDraweeView.setImageURI(thumbnailUrl)
                        } else {
                            simpleDraweeView.setImageURI(logo)
                        }
                    }

                // True only for matchType 1 with playType 2 or -2. These use three odds views
                // (home, draw, away); every other case uses two.
                val isFootball = recommend.matchType == 1 && ((recommend.playType == 2 || recommend.playType == -2))
                val oddsViews = if (isFootball) {
                    listOf(
                        activity.findViewById<OddsView>(R.id.ovOddsViewT1),
                        activity.findViewById<OddsView>(R.id.ovOddsViewT2),
                        activity.findViewById<OddsView>(R.id.ovOddsViewT3)
                    )
                } else {
                    listOf(
                        activity.findViewById<OddsView>(R.id.ovOddsView1),
                        activity.findViewById<OddsView>(R.id.ovOddsView2)
                    )
                }

                if (isFootball) {
                    // Only one of the two odds groups is visible at a time, matching the list
                    // chosen above.
                    activity.findViewById<LinearLayout>(R.id.llOddsGroupTwo).visibility = View.GONE
                    activity.findViewById<LinearLayout>(R.id.llOddsGroupThree).visibility =
                        View.VISIBLE

                    oddsViews[0].setTitle(activity.getString(R.string.home_win))
                    oddsViews[1].setTitle(activity.getString(R.string.break_match))
                    oddsViews[2].setTitle(activity.getString(R.string.away_win))

                    recommend.oddsOther?.let {
                        // oddsOther needs at least four entries: index 0 is the centre value and
                        // indexes 1 to 3 fill the three views. The loop tests i before
                        // incrementing it: 0→1 sets view 0 from it[1], 1→2 sets view 1 from it[2],
                        // 2→3 sets view 2 from it[3], then 3<3 fails. A shorter list leaves the
                        // earlier values in place.
                        if (it.size >= 4) {
                            activity.findViewById<TextView>(R.id.tvOddsValue2).text = it[0]
                            var i = 0
                            while (i++ < 3) oddsViews[i - 1].setValue(it[i])
                        }
                    }
                } else {
                    activity.findViewById<LinearLayout>(R.id.llOddsGroupTwo).visibility = View.VISIBLE
                    activity.findViewById<LinearLayout>(R.id.llOddsGroupThree).visibility = View.GONE
                    // playType -1 is labelled big ball and small ball; other two-way plays are
                    // labelled home win and away win.
                    if (recommend.playType == -1) {
                        oddsViews[0].setTitle(activity.getString(R.string.big_ball))
                        oddsViews[1].setTitle(activity.getString(R.string.small_ball))
                    } else {
                        oddsViews[0].setTitle(activity.getString(R.string.home_win))
                        oddsViews[1].setTitle(activity.getString(R.string.away_win))
                    }

                    recommend.oddsOther?.let {
                        // With three or more entries, it[0] goes to the first view, it[1] to the
                        // centre text and it[2] to the second view.
                        if (it.size >= 3) {
                            oddsViews[0].setValue(it[0])
                            activity.findViewById<TextView>(R.id.tvOddsValue1).text = it[1]
                            oddsViews[1].setValue(it[2])
                        }
                    }
                }

                // The content is open when the server marks it shown or when its checkType is 1;
                // otherwise the lock block is drawn.
                val isUnlocked = (recommend.isShow == 1) || (recommend.checkType == 1)
                if (isUnlocked) {
                    activity.findViewById<ConstraintLayout>(R.id.clUnlockView).visibility =
                        View.GONE
                    // Maps choseSide to an index into oddsViews. Three-way: 1→0 (home), 0→1
                    // (draw), anything else →2. Two-way: 1→0 and everything else →1, so index 2 is
                    // never used with the two-element list.
                    val chooseSide: Int = if (isFootball) {
                        when {
                            recommend.choseSide == 1 -> 0
                            recommend.choseSide == 0 -> 1
                            else -> 2
                        }
                    } else {
                        when {
                            recommend.choseSide == 1 -> 0
                            else -> 1
                        }
                    }

                    // Same mapping for the side that actually won; it is used only when the result
                    // is -1.
                    val trueResultSide: Int = if (isFootball) {
                        when {
                            recommend.choseSideTrue == 1 -> 0
                            recommend.choseSideTrue == 0 -> 1
                            else -> 2
                        }
                    } else {
                        when {
                            recommend.choseSideTrue == 1 -> 0
                            else -> 1
                        }
                    }

                    // Every view is reset first, so a rebind does not keep the markings of an
                    // earlier reply.
                    oddsViews.forEach {
                        it.setState(0)
                    }

                    // result 0 means not settled: the pick is marked with state 1 and no result
                    // badge is shown.
                    if (recommend.result == 0) {
                        activity.findViewById<ImageView>(R.id.ivResult).visibility = View.GONE
                        oddsViews[chooseSide].setState(1)
                    } else {
                        activity.findViewById<ImageView>(R.id.ivResult).visibility = View.VISIBLE
                        val resultImgId = when (recommend.result) {
                            1 -> R.drawable.icon_publish_data_result_red_mid
                            2 -> R.drawable.icon_publish_data_result_go_mid
                            -1 -> R.drawable.icon_publish_data_result_black_mid
                            else -> R.drawable.icon_publish_data_result_exception_mid
                        }
                        activity.findViewById<ImageView>(R.id.ivResult).setImageResource(resultImgId)

                        // Settled results set the pick's state: 1 gives 2, 2 gives 5, and anything
                        // other than -1 gives 6. For -1 the pick gets 4 and the side that actually
                        // won gets 3.
                        when (recommend.result) {
                            1 -> oddsViews[chooseSide].setState(2)
                            2 -> oddsViews[chooseSide].setState(5)
                            -1 -> {
                                oddsViews[chooseSide].setState(4)
                                // When the pick and the winning side are the same index, this
                                // later call leaves that view in state 3.
                                oddsViews[trueResultSide].setState(3)
                            }
                            else -> oddsViews[chooseSide].setState(6)
                        }
                    }

                    // A null, empty or whitespace-only reason hides both the title and the text.
                    if (recommend.analysisReason.isNullOrBlank()) {
                        activity.findViewById<TextView>(R.id.tvReasonTitle).visibility = View.GONE
                        activity.findViewById<TextView>(R.id.tvReason).visibility = View.GONE
                    } else {
                        activity.findViewById<TextView>(R.id.tvReasonTitle).visibility = View.VISIBLE
                        activity.findViewById<TextView>(R.id.tvReason).visibility = View.VISIBLE
                        activity.findViewById<TextView>(R.id.tvReason).text =
                            recommend.analysisReason
                    }

                    // Unlocked content needs no unlock button, so the divider and the button are
                    // hidden.
                    activity.findViewById<View>(R.id.vLine).visibility = View.GONE
                    activity.findViewById<TextView>(R.id.tvPayBtn).visibility = View.GONE
                } else {
                    // Locked branch: no pick or result is revealed, so every view stays at state
                    // 0.
                    oddsViews.forEach {
                        it.setState(0)
                    }

                    activity.findViewById<ImageView>(R.id.ivResult).visibility = View.GONE
                    activity.findViewById<TextView>(R.id.tvReason).visibility = View.GONE
                    // The reason title stays visible above the lock block while the reason text
                    // itself stays hidden.
                    activity.findViewById<TextView>(R.id.tvReasonTitle).visibility = View.VISIBLE
                    activity.findViewById<ConstraintLayout>(R.id.clUnlockView).visibility =
                        View.VISIBLE

                    // The deadline is the game time in seconds scaled to milliseconds. A null
                    // gtime formats as time 0 in the device's time zone.
                    val format = SimpleDateFormat("HH:mm:ss")
                    activity.findViewById<TextView>(R.id.tvTimeout).text =
                        activity.getString(R.string.deadline) + "  " + format.format(
                            (recommend.gtime ?: 0L) * 1000L
                        )

                    // The button text follows the unlock method. For example, checkType 4 with
                    // money 30 reads 支付 30钻石 解锁内容.
                    if (recommend.checkType != 1) {
                        activity.findViewById<View>(R.id.vLine).visibility = View.VISIBLE
                        activity.findViewById<TextView>(R.id.tvPayBtn).visibility =
                            View.VISIBLE

                        //checkType 1：已解锁,2:关注即可查看解锁,3：需要口令，4：需要支付
                        activity.findViewById<TextView>(R.id.tvPayBtn).text =
                            when (recommend.checkType) {
                                2 -> "关注后 解锁内容"
                                3 -> "输入密钥 解锁内容"
                                4 -> String.format("支付 %d钻石 解锁内容", recommend.money)
                                else -> "解锁内容"
                            }
                    } else {
                        activity.findViewById<View>(R.id.vLine).visibility = View.GONE
                        activity.findViewById<TextView>(R.id.tvPayBtn).visibility = View.GONE
                    }
                }
            }//--bean.recommend
        }
    }

    /**
     * Opts this screen into the base activity's event-bus handling, which onLoginEvent needs in
     * order to receive LoginEvent.
     */
    override fun isEventBusEnabled(): Boolean {
        return true
    }
}
