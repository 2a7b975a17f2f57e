/*
 * Shows a scrollable list of radar entries fetched from NetworkApi.getRadar with request kind 1
 * and no parameters, and opens RadarListDetailsActivity for a tapped row. initView builds
 * RadarAdapter and wires the RecyclerView and the back button. loadData fills the adapter and
 * switches MultipleStatusView between its empty and content states. Because adapter is lateinit
 * and only assigned in initView, initView has to run before the loadData callback touches it.
 */
package com.evrobex.jqlive.activity

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callback.BaseActivity
import app.net.NetworkApi
import app.net.ResultCallback
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.foalser.info.bd.R
import com.evrobex.jqlive.model.RadarItem
import com.evrobex.jqlive.model.RadarListBeanResult
import com.evrobex.jqlive.view.MultipleStatusView
import org.jetbrains.anko.startActivity
import java.text.SimpleDateFormat
import java.util.Date
import java.util.LinkedHashMap

class RadarListActivity : BaseActivity() {
    lateinit var adapter: RadarAdapter

    private fun onBackClick(view: View) {
        finish()
    }

    /**
     * Reads the row from the activity's own adapter field rather than the untyped parameter, so
     * item is a RadarItem. The two extras use the keys RadarListDetailsActivity reads, where a
     * missing type falls back to 1 and a missing id to 0.
     */
    private fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val item = this.adapter.data[position]
        activityContext.startActivity<RadarListDetailsActivity>(
            "COMMON_GAME_TYPE" to item.matchType,
            "COMMON_GAME_ID" to item.matchId
        )
    }

    override fun loadData() {
        NetworkApi.getRadar(activityContext, 1, LinkedHashMap(), object : ResultCallback<RadarListBeanResult>(RadarListBeanResult::class.java) {
            override fun onSuccess(bean: RadarListBeanResult) {
                // The list is replaced before the empty check, so a null or empty result also
                // clears rows left from a previous load.
                adapter.setNewData(bean.data)
                if (bean.data.isNullOrEmpty()){
                    findViewById<MultipleStatusView>(R.id.multipleStatusView)?.showEmptyView()
                }else{
                    findViewById<MultipleStatusView>(R.id.multipleStatusView)?.initContentView()
                }
            }
            // A failed request shows the empty view after the base handling runs, and rows from an
            // earlier successful load stay in the adapter behind it.
            override fun showError(code: Int?, msg: String?) {
                super.showError(code, msg)
                findViewById<MultipleStatusView>(R.id.multipleStatusView)?.showEmptyView()
            }
        })
    }

    override fun initView() {
        findViewById<ImageView>(R.id.ivBack).setOnClickListener { onBackClick(it) }
        adapter = RadarAdapter()
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(activityContext)
        adapter.setOnItemClickListener { adapter: BaseQuickAdapter<*, *>, view: View, position: Int ->
            onItemClick(adapter, view, position)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_radar_list)
    }

    /**
     * Binds one RadarItem per row into item_radar. The single dateFormat instance is shared by
     * every row this adapter binds.
     */
    class RadarAdapter : BaseQuickAdapter<RadarItem, BaseViewHolder>(
        R.layout.item_radar, null
    ) {
        val dateFormat = SimpleDateFormat("")

        override fun convert(holder: BaseViewHolder, item: RadarItem) {
            val ivHome = holder.getView<SimpleDraweeView>(R.id.ivHome)
            val ivAway = holder.getView<SimpleDraweeView>(R.id.ivAway)
            ivHome.setImageURI(item.homeLogo)
            ivAway.setImageURI(item.awayLogo)
            holder.setText(R.id.tvHome, item.homeName)
            holder.setText(R.id.tvAway, item.awayName)
            // Times are in seconds and are scaled to milliseconds for Date, so 1_700_000_000
            // becomes 1_700_000_000_000. A null time becomes 0, the epoch.
            val gameTime = dateFormat.format(Date((item.gtime ?: 0) * 1000))
            holder.setText(R.id.tvTime, "${item.league} $gameTime")
            holder.setText(R.id.tvType, item.playerStr)
            val updateTime = "${dateFormat.format(Date((item.informationTime?:0) * 1000))}"
            holder.setText(R.id.tvNewTime, updateTime)
            holder.setText(R.id.tvTitle, item.information)
            holder.setText(R.id.tvYcType, "${item.choseSideStr} ${item.handcp}")
            holder.setText(R.id.tvProbability, "${item.forecastRate}%")
            holder.setText(R.id.tvNum, "查看所有情报(${item.informationNum})")
            // The divider colour comes from the server string item.color, parsed with
            // Color.parseColor, which accepts forms such as #RRGGBB.
            holder.setBackgroundColor(R.id.vLines, Color.parseColor(item.color))
        }
    }
}
