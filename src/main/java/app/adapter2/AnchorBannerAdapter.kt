/*
 * Binds each match banner item into a layout showing the league and start time, both team names
 * and logos, a center status label and a live-state animation. onCreateHolder inflates the banner
 * layout at full size, and BannerViewHolder looks up its child views once. onBindView then fills
 * those views from the item, choosing most values by whether matchState is 0. Only items with
 * matchState 0 get a click listener, which opens CompetitionDetailsActivity with the item's match
 * type and id.
 */
package app.adapter2

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.facebook.drawee.view.SimpleDraweeView
import com.foalser.info.bd.R
import com.evrobex.jqlive.activity.CompetitionDetailsActivity
import com.evrobex.jqlive.model.AnchorMatchBannerBeanItem
import com.youth.banner.adapter.BannerAdapter
import org.jetbrains.anko.startActivity
import java.text.SimpleDateFormat
import java.util.Date

class AnchorBannerAdapter constructor(private val context: Context, data: MutableList<AnchorMatchBannerBeanItem>?) :
    BannerAdapter<AnchorMatchBannerBeanItem, AnchorBannerAdapter.BannerViewHolder>(data) {

    /**
     * One formatter is reused for every bound item rather than built on each bind.
     */
    private val dateFormat = SimpleDateFormat("")

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
        // The layout is inflated without a parent, so it gets no layout params from one; they are
        // set here to fill the banner page in both directions.
        return BannerViewHolder(View.inflate(context, R.layout.layout_live_anchor_banner, null).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT)
        })
    }

    /**
     * The holder is nullable, so every view access is null-chained, but gtime is still read and
     * formatted when the holder is null.
     */
    override fun onBindView(holder: BannerViewHolder?,
                            item: AnchorMatchBannerBeanItem,
                            position: Int,
                            size: Int) {

        // gtime is in seconds and Date wants milliseconds; 1000L keeps the product a Long, e.g.
        // 1_600_000_000 becomes 1_600_000_000_000. The !! throws NullPointerException when gtime
        // is null.
        val gTime = Date(item.gtime!! * 1000L)
        val time = dateFormat.format(gTime)
        holder?.tvTitle?.text = "${item.leagueChs} ${time}"

        // The center label has three cases: matchState 0, non-zero with room status 1, and any
        // other non-zero state.
        when (item.matchState) {
            0 -> {
                holder?.tvCenter?.text = ""
            }
            else -> {
                if (item.room?.status == 1) {
                    holder?.tvCenter?.text = ""
                } else {
                    holder?.tvCenter?.text = ""
                }
            }
        }

        // Only matchState 0 gets the grey rounded background; the null in every other case clears
        // a background left on a recycled holder.
        holder?.tvCenter?.background =
            if (item.matchState == 0) context.getDrawable(
                R.drawable.shape_bg_grey_f4f4f4_4dp) else null

        holder?.lavLiveState?.visibility =
            if (item.matchState == 0) View.GONE else View.VISIBLE

        // The color string is picked per matchState and passed to Color.parseColor, which throws
        // IllegalArgumentException on a string it cannot parse.
        val tvColor = when (item.matchState) {
            0 -> {
                ""
            }
            else -> {
                ""
            }
        }
        holder?.tvCenter?.setTextColor(Color.parseColor(tvColor))


        holder?.tvHomeName?.text = item.homeChs
        holder?.tvAwayName?.text = item.awayChs
        holder?.sdvHomeLogo?.setImageURI(item.homeLogo)
        holder?.sdvAwayLogo?.setImageURI(item.awayLogo)

        // The listener is cleared in the else branch because holders are recycled; without it, a
        // page reused from a matchState-0 item would still open that old match.
        if (item.matchState == 0) {
            holder?.rlMain?.setOnClickListener {
                openCompetitionDetails(item, it)
            }
        } else {
            holder?.rlMain?.setOnClickListener(null)
        }
    }

    class BannerViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvCenter = view.findViewById<TextView>(R.id.tv_center)
        val tvTitle = view.findViewById<TextView>(R.id.tvTitle)
        val tvHomeName = view.findViewById<TextView>(R.id.tvHomeName)
        val tvAwayName = view.findViewById<TextView>(R.id.tvAwayName)
        val sdvHomeLogo = view.findViewById<SimpleDraweeView>(R.id.sdvHomeLogo)
        val sdvAwayLogo = view.findViewById<SimpleDraweeView>(R.id.sdvAwayLogo)
        val rlMain = view.findViewById<RelativeLayout>(R.id.rlMain)
        val lavLiveState = view.findViewById<LottieAnimationView>(R.id.lavLiveState)
    }

    private fun openCompetitionDetails(data: AnchorMatchBannerBeanItem, view: View) {
        // Anko builds the Intent with matchType under "COMMON_GAME_TYPE" and matchId under
        // "COMMON_GAME_ID".
        context.startActivity<CompetitionDetailsActivity>("COMMON_GAME_TYPE" to data.matchType, "COMMON_GAME_ID" to data.matchId)
    }
}
