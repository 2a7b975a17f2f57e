/*
 * Shows one basketball player's profile: a header of personal fields and a three-column grid of
 * ability values. onCreate inflates the layout and hooks up the back button. initView attaches the
 * AbilityAdapter held in mAdapter to the grid. loadData requests the player by the id passed in
 * the intent, fills the header, and hands the ability list to the adapter. Because mAdapter is
 * lateinit and set only in initView, initView must have run before the network callback reaches
 * onSuccess.
 */
package com.evrobex.jqlive.activity.teamdetail

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.foalser.info.bd.R
import com.evrobex.jqlive.model.Ability
import com.evrobex.jqlive.model.BkPlayerDetailBeanResult
import com.evrobex.jqlive.view.CustomTextView
import com.evrobex.jqlive.view.MarqueeTextView
import com.evrobex.jqlive.view.MultipleStatusView
import com.evrobex.jqlive.view.PolygonSettingView

import app.res.ViewIds
import app.callback.BaseActivity
import app.net.NetworkApi
import app.net.ResultCallback
import app.widget.GridSpacingItemDecoration

import net.lucode.hackware.magicindicator.buildins.UIUtil

class BasketBallPlayerDetailsActivity : BaseActivity() {

    lateinit var mAdapter: AbilityAdapter

    override fun initView() {
        mAdapter = AbilityAdapter()
        findViewById<RecyclerView>(ViewIds.recyclerView).layoutManager = GridLayoutManager(activityContext, 3)
        // Converts 20 dp to pixels with the activity context, so the gap between the three columns
        // follows screen density.
        val space = UIUtil.dip2px(activityContext, 20.0)
        findViewById<RecyclerView>(ViewIds.recyclerView).addItemDecoration(GridSpacingItemDecoration(3, space, true))
        findViewById<RecyclerView>(ViewIds.recyclerView).adapter = mAdapter
    }

    override fun loadData() {
        val body = LinkedHashMap<String, Any>()
        // A missing extra becomes an empty id rather than null, so the request body always carries
        // a playerId entry.
        body["playerId"] = intent.getStringExtra("TEAM_DETAIL_PLAYER_ID") ?: ""

        // The 8 is passed through unchanged to getTeamData, and the callback parses the response
        // as BkPlayerDetailBeanResult.
        NetworkApi.getTeamData(activityContext, 8, body, object : ResultCallback<BkPlayerDetailBeanResult>(BkPlayerDetailBeanResult::class.java) {
            override fun showError(errorNo: Int?, error: String?) {
                super.showError(errorNo, error)

                // After the base error handling, the status view falls back to its empty state;
                // the header and grid are left as they were.
                findViewById<MultipleStatusView>(ViewIds.multipleStatusView)?.showEmptyView()
            }

            override fun onSuccess(result: BkPlayerDetailBeanResult) {
                val playerInfo = result.data
                // Content is shown only when both data and its playerInfo are present; a response
                // with data but no playerInfo also leads to the empty view.
                if (playerInfo?.playerInfo != null) {
                    findViewById<MultipleStatusView>(ViewIds.multipleStatusView)?.initContentView()

                    // Each text field shows a dash when its value is null or empty, so a missing
                    // position appears as "-" rather than a blank.
                    findViewById<TextView>(ViewIds.tvPosition).text = if (playerInfo.playerInfo.position.isNullOrEmpty()) "-" else playerInfo.playerInfo.position
                    findViewById<MarqueeTextView>(ViewIds.tvNameChs).text = if (playerInfo.playerInfo.nameChs.isNullOrEmpty()) "-" else playerInfo.playerInfo.nameChs
                    findViewById<MarqueeTextView>(ViewIds.tvNameEn).text = if (playerInfo.playerInfo.nameEn.isNullOrEmpty()) "-" else playerInfo.playerInfo.nameEn
                    // Birthday is the only field that gets a prefix, and the prefix is added only
                    // when a value exists.
                    findViewById<TextView>(ViewIds.tvBirthDate).text = if (playerInfo.playerInfo.birthday.isNullOrEmpty()) "-" else "生日：${playerInfo.playerInfo.birthday}"
                    findViewById<SimpleDraweeView>(ViewIds.sdvPlayerAvatar).setImageURI(playerInfo.playerInfo.playerLogo)
                    findViewById<CustomTextView>(ViewIds.tvHeight).text = if (playerInfo.playerInfo.height.isNullOrEmpty()) "-" else playerInfo.playerInfo.height
                    findViewById<CustomTextView>(ViewIds.tvWeight).text = if (playerInfo.playerInfo.weight.isNullOrEmpty()) "-" else playerInfo.playerInfo.weight
                    findViewById<CustomTextView>(ViewIds.tvNum).text = if (playerInfo.playerInfo.number.isNullOrEmpty()) "-" else playerInfo.playerInfo.number
                    findViewById<CustomTextView>(ViewIds.tvAnnualSalary).text = if (playerInfo.playerInfo.salary.isNullOrEmpty()) "-" else playerInfo.playerInfo.salary
                } else {
                    findViewById<MultipleStatusView>(ViewIds.multipleStatusView)?.showEmptyView()
                }

                // Runs in both branches, so abilities reach the adapter even when the empty view
                // is shown; when data is null the argument is null.
                mAdapter.setList(playerInfo?.abilitys)
            }
        })

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_player_detail_bk)
        findViewById<ImageView>(ViewIds.ivBack).setOnClickListener(this::onBackClick)
    }

    private fun onBackClick(v: View) {
        finish()
    }

    class AbilityAdapter : BaseQuickAdapter<Ability, BaseViewHolder>(R.layout.item_basket_player) {
        override fun convert(holder: BaseViewHolder, item: Ability) {
            val view = holder.getView<PolygonSettingView>(R.id.v_bg)
            // Matching is on exact strings: "0" and "0.0" count as no value and get the grey color
            // with a dash, while "0.00" or "12.5" fall through to the green branch and are printed
            // as given.
            if ((item.value.isNullOrEmpty()
                    || item.value == "0.0"
                    || item.value == "0")
            ) {
                view.setViewColor(Color.parseColor("#CCCCCC"))
                holder.setText(R.id.tvValue, "-")
            } else {
                view.setViewColor(Color.parseColor("#4CAF50"))
                holder.setText(R.id.tvValue, item.value)
            }

            holder.setText(R.id.tvName, item.name)
        }

    }

}
