/*
 * Shows one football player's profile. The player id comes from the launching intent, and the
 * activity fetches the detail data from NetworkApi. It then fills the header fields, the six-value
 * radar chart, the two tag groups and a transfer history list. initView must run before a
 * successful response arrives, because onSuccess writes to the lateinit mAdapter that initView
 * creates. A null data payload and an error response both end in the same state: the scroll
 * content is hidden and the status view shows its empty page.
 */
package com.evrobex.jqlive.activity.teamdetail

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.foalser.info.bd.R
import com.evrobex.jqlive.model.FbPlayerDetailBeanResult
import com.evrobex.jqlive.model.TransferInfo
import com.evrobex.jqlive.view.CustomTextView
import com.evrobex.jqlive.view.MarqueeTextView
import com.evrobex.jqlive.view.MultipleStatusView
import com.evrobex.jqlive.view.RadarView
import com.evrobex.jqlive.view.flowlayout.TagFlowLayout

import app.res.ViewIds
import app.callback.BaseActivity
import h.y.a.c.teamdetail.PlayerTagAdapter
import app.net.NetworkApi
import app.net.ResultCallback
import app.widget.tag.TagAdapter

class FootBallPlayerDetailsActivity : BaseActivity() {
    companion object {
        /**
         * Closes the screen; the back icon's click listener in onCreate calls this.
         */
        @JvmStatic
        fun onBackClick(that: FootBallPlayerDetailsActivity, it: View) {
            that.finish()
        }

        /**
         * Null entries are dropped before the tag adapter is built, so the list [\"a\", null,
         * \"b\"] becomes two tags; drawable is the resource handed to PlayerTagAdapter for styling
         * those tags.
         */
        fun createTagAdapter(
            that: FootBallPlayerDetailsActivity, list: List<String?>, drawable: Int
        ): TagAdapter<String> {
            return PlayerTagAdapter(
                that, drawable, list.filterNotNull()
            )
        }
    }

    /**
     * Assigned in initView and read in onSuccess; reading it before initView has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mAdapter: TransferInfoAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_player_detail_fb)
        findViewById<ImageView>(ViewIds.ivBack).setOnClickListener { onBackClick(this, it) }
    }

    override fun loadData() {
        val params: MutableMap<String, Any> = LinkedHashMap()
        // If the intent has no player id extra, an empty string is sent as playerId instead of
        // skipping the request.
        params["playerId"] = intent.getStringExtra("TEAM_DETAIL_PLAYER_ID") ?: ""

        NetworkApi.getTeamData(
            activityContext,
            9,
            params,
            object : ResultCallback<FbPlayerDetailBeanResult>(FbPlayerDetailBeanResult::class.java) {
                override fun onSuccess(response: FbPlayerDetailBeanResult) {
                    // A response without data switches to the empty state, so none of the field
                    // setters below run.
                    if (response.data == null) {
                        findViewById<NestedScrollView>(ViewIds.svContent)?.isVisible = false
                        findViewById<MultipleStatusView>(ViewIds.multipleStatusView)?.showEmptyView()
                    } else {
                        // The content view is restored before any fields are filled, so a retry
                        // after an empty result shows the content again.
                        findViewById<MultipleStatusView>(ViewIds.multipleStatusView)?.initContentView()
                        findViewById<NestedScrollView>(ViewIds.svContent)?.isVisible = true
                        response.data.playerInfo?.let {
                            // Every text field shows \"-\" when its value is null or empty; the
                            // birthday gets a label prefix only when present.
                            findViewById<TextView>(ViewIds.tvPosition).text =
                                if (it.position.isNullOrEmpty()) "-" else it.position
                            findViewById<MarqueeTextView>(ViewIds.tvNameChs).text =
                                if (it.nameChs.isNullOrEmpty()) "-" else it.nameChs
                            findViewById<MarqueeTextView>(ViewIds.tvNameEn).text =
                                if (it.nameEn.isNullOrEmpty()) "-" else it.nameEn
                            findViewById<TextView>(ViewIds.tvBirthDate).text =
                                if (it.birthday.isNullOrEmpty()) "-" else "生日：" + it.birthday

                            findViewById<SimpleDraweeView>(ViewIds.sdvPlayerAvatar).setImageURI(it.playerLogo)

                            findViewById<CustomTextView>(ViewIds.tvHeight).text =
                                if (it.height.isNullOrEmpty()) "-" else it.height
                            findViewById<CustomTextView>(ViewIds.tvWeight).text =
                                if (it.weight.isNullOrEmpty()) "-" else it.weight
                            findViewById<CustomTextView>(ViewIds.tvNum).text =
                                if (it.number.isNullOrEmpty()) "-" else it.number
                            findViewById<CustomTextView>(ViewIds.tvAnnualSalary).text =
                                if (it.salary.isNullOrEmpty()) "-" else it.salary
                        }
                        // Radar values are fixed in the order pointPas, pointDri, pointDef,
                        // pointPhy, pointPac, pointSho, and a missing ability object gives
                        // [0,0,0,0,0,0].
                        val intArrayOf =
                            intArrayOf(
                                response.data.ability?.pointPas ?: 0,
                                response.data.ability?.pointDri ?: 0,
                                response.data.ability?.pointDef ?: 0,
                                response.data.ability?.pointPhy ?: 0,
                                response.data.ability?.pointPac ?: 0,
                                response.data.ability?.pointSho ?: 0
                            )
                        findViewById<RadarView>(ViewIds.radarView).setData(intArrayOf)
                        // When special is null the layout gets a null adapter; an empty list still
                        // builds an adapter, and the check below then hides the layout.
                        findViewById<TagFlowLayout>(ViewIds.flSpecial).adapter =
                            response.data.special?.let {
                                createTagAdapter(
                                    this@FootBallPlayerDetailsActivity,
                                    it, R.drawable.shape_bg_text_blue_20dp
                                )
                            }
                        findViewById<TagFlowLayout>(ViewIds.flCharacter).adapter =
                            response.data.character?.let {
                                createTagAdapter(
                                    this@FootBallPlayerDetailsActivity,
                                    it, R.drawable.shape_bg_text_yellow_20dp
                                )
                            }
                        // For a null or empty list, the tag layout is swapped for its fallback
                        // text view.
                        if (response.data.special.isNullOrEmpty()) {
                            findViewById<TagFlowLayout>(ViewIds.flSpecial).isVisible = false
                            findViewById<TextView>(ViewIds.tvSpecial).isVisible = true
                        }

                        if (response.data.character.isNullOrEmpty()) {
                            findViewById<TagFlowLayout>(ViewIds.flCharacter).isVisible = false
                            findViewById<TextView>(ViewIds.tvCharacter).isVisible = true
                        }
                        // The whole style block is hidden only when both special and character are
                        // null or empty; if either has entries, it stays visible.
                        findViewById<LinearLayout>(ViewIds.ll_style).isVisible =
                            !(response.data.character.isNullOrEmpty() && response.data.special.isNullOrEmpty())
                        findViewById<RelativeLayout>(ViewIds.rl_transfer).isVisible =
                            !response.data.transferInfo.isNullOrEmpty()

                        // Null transfer entries are removed before display, so the adapter never
                        // binds a null TransferInfo.
                        mAdapter.setList(response.data.transferInfo?.filterNotNull())

                    }
                }

                // After the base class handles the error, the screen falls back to the same empty
                // view used for missing data.
                override fun showError(code: Int?, msg: String?) {
                    super.showError(code, msg)
                    findViewById<NestedScrollView>(ViewIds.svContent)?.isVisible = false
                    findViewById<MultipleStatusView>(ViewIds.multipleStatusView)?.showEmptyView()
                }
            })
    }

    override fun initView() {
        mAdapter = TransferInfoAdapter()
        findViewById<RecyclerView>(ViewIds.rvTransferInfo).layoutManager =
            LinearLayoutManager(
                activityContext
            )
        findViewById<RecyclerView>(ViewIds.rvTransferInfo).adapter = mAdapter
    }

    /**
     * Binds one transfer record per row: the time cell, two logos with names, and an alternating
     * row background.
     */
    class TransferInfoAdapter :
        BaseQuickAdapter<TransferInfo, BaseViewHolder>(R.layout.item_foot_player) {
        override fun convert(holder: BaseViewHolder, item: TransferInfo) {
            // Year and transfer fee share one text view on two lines, e.g. \"2019\\n5000\".
            holder.setText(R.id.tvTime, "${item.year}\n${item.transferFee}")
            holder.getView<SimpleDraweeView>(R.id.sdvFromGoLogo)
                .setImageURI(item.fromGoLogo)
            holder.getView<SimpleDraweeView>(R.id.sdvFromToLogo)
                .setImageURI(item.fromToLogo)
            holder.setText(R.id.tvFromGoName, item.fromGo)
            holder.setText(R.id.tvFromToName, item.fromTo)
            // Rows are striped by layout position: positions 0, 2, 4 get the light grey colour and
            // 1, 3, 5 get white.
            if (holder.layoutPosition % 2 == 0) {
                holder.setBackgroundColor(R.id.rlMain, Color.parseColor("#FBFBFB"))
            } else {
                holder.setBackgroundColor(R.id.rlMain, Color.WHITE)
            }
        }
    }
}
