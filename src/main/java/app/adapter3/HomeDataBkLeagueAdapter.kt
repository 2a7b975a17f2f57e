/*
 * Binds HomeDataBkLeagueBeanItem rows of a basketball standings table, in one of two modes set by
 * the constructor. With showRank, a group header appears on the first row of each scoreTitle and
 * scoreColor paints the bottom strip and main area. Without it, only the main area is coloured.
 * currentTeamId marks a matching team's row in red; when it is -1, a click on a row opens that
 * team's detail screen instead. The header check casts every item in the data list, so all items
 * must be this type.
 */
package app.adapter3

import android.graphics.Color
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.foalser.info.bd.R
import com.evrobex.jqlive.activity.teamdetail.BasketBallTeamDetailActivity
import com.evrobex.jqlive.model.HomeDataBkLeagueBeanItem
import org.jetbrains.anko.internals.AnkoInternals

/**
 * showRank chooses the grouped layout; currentTeamId is compared with each bean's teamId and also
 * gates clicks.
 */
class HomeDataBkLeagueAdapter(val showRank: Boolean, val currentTeamId: Int) :
    BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_home_data_item5) {

    override fun convert(holder: BaseViewHolder, item: Any) {
        val bean = item as HomeDataBkLeagueBeanItem
        holder.setText(R.id.tvNum, bean.ranking)
        val logoView = holder.getView<SimpleDraweeView>(R.id.sdvLogo)
        val teamLogo = bean.teamLogo
        // Any non-null logo gets the 54x54 thumbnail query appended, so "a.png" becomes
        // "a.png?imageMogr2/thumbnail/54x54"; a null logo is passed through unchanged.
        if (teamLogo != null && 54 != null && 54 > 0 && 54 > 0) {
            val url = teamLogo + "?imageMogr2/thumbnail/54x54"
            logoView.setImageURI(url)
        } else {
            logoView.setImageURI(teamLogo)
        }
        holder.setText(R.id.tvTame, bean.teamName)
        // sheng and fu are joined with a slash, so 30 and 12 give "30/12"; shengL gets a percent
        // sign, so 71.4 gives "71.4%".
        holder.setText(R.id.tvSF, bean.sheng.toString() + "/" + bean.fu)
        holder.setText(R.id.tvWinRate, "${bean.shengL}%")
        holder.setTextColor(R.id.tvWinRate, Color.BLACK)
        holder.setText(R.id.tvShengC, bean.shengC)
        holder.setText(R.id.tvRecent, bean.nearTen)
        holder.setText(R.id.tvStatus, bean.status)
        holder.setText(R.id.tvGameType, bean.scoreTitle)

        // An empty scoreTitle gets the east title background; any other title, including null
        // (null == "" is false), gets the west one.
        if (bean.scoreTitle == "")
            (holder.getView(R.id.tvGameType) as TextView).setBackgroundResource(R.drawable.shape_bg_home_data_bk_east_title)
        else
            (holder.getView(R.id.tvGameType) as TextView).setBackgroundResource(R.drawable.shape_bg_home_data_bk_west_title)


        // Every label is coloured in both branches so a recycled holder never keeps red from
        // another team.
        if (currentTeamId == bean.teamId) {
            holder.setTextColor(R.id.tvNum, Color.RED)
            holder.setTextColor(R.id.tvTame, Color.RED)
            holder.setTextColor(R.id.tvSF, Color.RED)
            holder.setTextColor(R.id.tvWinRate, Color.RED)
            holder.setTextColor(R.id.tvShengC, Color.RED)
            holder.setTextColor(R.id.tvRecent, Color.RED)
            holder.setTextColor(R.id.tvStatus, Color.RED)
        } else {
            holder.setTextColor(R.id.tvNum, Color.BLACK)
            holder.setTextColor(R.id.tvTame, Color.BLACK)
            holder.setTextColor(R.id.tvSF, Color.BLACK)
            holder.setTextColor(R.id.tvWinRate, Color.BLACK)
            holder.setTextColor(R.id.tvShengC, Color.BLACK)
            holder.setTextColor(R.id.tvRecent, Color.BLACK)
            holder.setTextColor(R.id.tvStatus, Color.BLACK)
        }

        (holder.getView(R.id.rlClickMain) as RelativeLayout).setOnClickListener {
            openTeamDetail(bean, it)
        }

        if (showRank) {
            val item = bean.scoreTitle
            // Stays -1 for a null or empty title, which hides the header; otherwise it becomes the
            // first index with an equal title, so titles A, A, B give headers on rows 0 and 2.
            var index = -1
            // the group header is shown only on the first row of each score title
            if (!item.isNullOrEmpty()) {
                // A linear scan on every bind; comparing its index with layoutPosition assumes row
                // positions match data indices.
                for (i in data.indices) {
                    val qcListBean = data[i] as HomeDataBkLeagueBeanItem
                    if (item == qcListBean.scoreTitle) {
                        index = i
                        break
                    }
                }
            }
            holder.setGone(R.id.rlTop, holder.layoutPosition != index)

            // A non-empty scoreColor must be a string Color.parseColor accepts, such as "#FF6A00",
            // or the call throws IllegalArgumentException; null or empty falls back to white.
            if (bean.scoreColor.isNullOrEmpty()) {
                holder.setBackgroundColor(R.id.vTop, Color.WHITE)
                holder.setBackgroundColor(R.id.vBottom, Color.WHITE)
                holder.setBackgroundColor(R.id.rlMain, Color.WHITE)
            } else {
                holder.setBackgroundColor(R.id.vTop, Color.WHITE)
                holder.setBackgroundColor(R.id.vBottom, Color.parseColor(bean.scoreColor))
                holder.setBackgroundColor(R.id.rlMain, Color.parseColor(bean.scoreColor))
            }
        } else {
            // Without ranking the header is always hidden and only rlMain is coloured; vTop and
            // vBottom are left unchanged.
            holder.setGone(R.id.rlTop, true)

            if (bean.scoreColor.isNullOrEmpty())
                holder.setBackgroundColor(R.id.rlMain, Color.WHITE)
            else
                holder.setBackgroundColor(R.id.rlMain, Color.parseColor(bean.scoreColor))
        }
    }

    /**
     * Starts BasketBallTeamDetailActivity with the teamId as the string extra "TEAM_DETAIL_ID",
     * but only when currentTeamId is -1; with any other value a click does nothing.
     */
    private fun openTeamDetail(bean: HomeDataBkLeagueBeanItem, view: View) {
        if (currentTeamId == -1) {
            val id = bean.teamId.toString()
            if (id.isNotEmpty())
                AnkoInternals.internalStartActivity(context, BasketBallTeamDetailActivity::class.java, arrayOf("TEAM_DETAIL_ID" to id))
        }
    }
}
