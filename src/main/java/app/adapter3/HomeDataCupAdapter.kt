/*
 * Binds each HomeDataCupBeanItem as a cup group: an outlined, rounded title, top and bottom bars
 * coloured by row position, and a nested vertical list of its ScoreBean entries. Each bind builds
 * a fresh ScoreItemAdapter with this adapter's type. It also writes a parity-based scoreColor into
 * every ScoreBean before handing the list over.
 */
package app.adapter3

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.foalser.info.bd.R
import com.evrobex.jqlive.model.HomeDataCupBeanItem
import com.evrobex.jqlive.model.ScoreBean
import net.lucode.hackware.magicindicator.buildins.UIUtil

class HomeDataCupAdapter(val type: Int) :
    BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_home_data_item4) {

    override fun convert(holder: BaseViewHolder, item: Any) {
        val bean = item as HomeDataCupBeanItem

        // 10dp is converted to pixels for the corner radius; the stroke width of 2 below is in raw
        // pixels.
        val r = UIUtil.dip2px(context, 10.0)
        val color = if (holder.layoutPosition % 2 == 0) "" else ""
        // A new drawable is built per bind so rows with different stroke colours never share one
        // background.
        val gradientDrawable = GradientDrawable()
        gradientDrawable.shape = GradientDrawable.RECTANGLE
        gradientDrawable.setColor(Color.WHITE)//字体背景色
        gradientDrawable.cornerRadius = r.toFloat()
        gradientDrawable.setStroke(2, Color.parseColor(color))
        val tvGameType = (holder.getView(R.id.tvGameType) as TextView)
        tvGameType.background = gradientDrawable

        holder.setText(R.id.tvGameType, bean.name)
        // Row 0 gets a white top bar; every other row takes its top and bottom colours by even or
        // odd position.
        if (holder.layoutPosition == 0) {
            holder.setBackgroundColor(R.id.vTop, Color.WHITE)
            holder.setBackgroundColor(R.id.vBottom, Color.parseColor(""))
        } else if (holder.layoutPosition % 2 == 0) {
            holder.setBackgroundColor(R.id.vTop, Color.parseColor(""))
            holder.setBackgroundColor(R.id.vBottom, Color.parseColor(""))
        } else {
            holder.setBackgroundColor(R.id.vTop, Color.parseColor(""))
            holder.setBackgroundColor(R.id.vBottom, Color.parseColor(""))
        }

        // The layout manager and adapter are replaced on each bind, so the inner list never keeps
        // items from a previous group.
        val recyclerItem = holder.getView(R.id.recyclerItem) as RecyclerView
        recyclerItem.layoutManager = LinearLayoutManager(context)
        val itemAdapter = ScoreItemAdapter(context, type)
        recyclerItem.adapter = (itemAdapter as BaseQuickAdapter<ScoreBean, BaseViewHolder>)
        val lists = bean.lists
        // This writes into the beans of bean.lists themselves, so the colour stays on the model
        // after the row is recycled.
        for (scoreBean in lists) {
            if (holder.layoutPosition % 2 == 0) {
                scoreBean.scoreColor = ""
            } else {
                scoreBean.scoreColor = ""
            }
        }
        itemAdapter.setList(bean.lists)

    }
}
