/*
 * Shows one player's match profile in a dialog fragment: avatar, name, shirt number with position,
 * rating, two statistic lists and a goal badge. newInstance stores the PlayerMsg in the arguments
 * bundle as a Serializable, and onViewCreated reads it back and fills the views. A fragment
 * created without newInstance shows only the close button and empty lists.
 */
package app.dialog

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.facebook.drawee.view.SimpleDraweeView
import com.foalser.info.bd.R
import com.evrobex.jqlive.activity.competitiondetails.bean.PlayerEventContainer
import com.evrobex.jqlive.activity.competitiondetails.bean.PlayerMsg
import com.evrobex.jqlive.view.CustomTextView

import app.res.ViewIds
import app.adapter2.PlayerDetailAdapter
import app.net.SpacingDecoration

class PlayerDetailDialog : BaseDialogFragment() {

    companion object {

        /**
         * Keeping the player in the arguments rather than in a field lets it come back when the
         * system recreates the fragment, because arguments are saved with fragment state.
         */
        fun newInstance(bean: PlayerMsg): PlayerDetailDialog {
            val dialog = PlayerDetailDialog()
            val bundle = Bundle()
            // This key must match the one read back in onViewCreated.
            bundle.putSerializable("player_msg_param", bean)
            dialog.arguments = bundle
            return dialog
        }

    }

    override fun getLayoutId(): Int {
        return R.layout.layout_dialog_football_player
    }

    /**
     * The number, minutes and goal-count texts are built with string templates, which is what this
     * lint check flags.
     */
    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<ImageView>(ViewIds.ivCloseBtn)?.setOnClickListener {
            dismiss()
        }

        // Both statistic lists stack vertically, and each gets a SpacingDecoration given the dp_4
        // dimension as its left value.
        view.findViewById<RecyclerView>(ViewIds.rvPlayer1)?.layoutManager = LinearLayoutManager(context)
        view.findViewById<RecyclerView>(
            ViewIds.rvPlayer1
        )?.addItemDecoration(SpacingDecoration(
            context,
            left = R.dimen.dp_4
        )
        )
        view.findViewById<RecyclerView>(ViewIds.rvPlayer2)?.layoutManager = LinearLayoutManager(context)
        view.findViewById<RecyclerView>(
            ViewIds.rvPlayer2
        )?.addItemDecoration(SpacingDecoration(
            context,
            left = R.dimen.dp_4
        )
        )
        // A safe cast: missing arguments or an object of another type give null, and then none of
        // the player views are filled.
        val playMsg = arguments?.getSerializable("player_msg_param") as? PlayerMsg
        playMsg?.let {
            view.findViewById<SimpleDraweeView>(ViewIds.sdvPlayerAvatar)?.setImageURI(it.player_info?.player_logo)
            view.findViewById<TextView>(ViewIds.tvPlayerName)?.text = it.player_name
            // Missing info or position falls back to an empty string, so a player numbered 9 with
            // no position shows "9.".
            val posiname = it.player_info?.position ?: ""
            view.findViewById<TextView>(ViewIds.tvPlayerNum)?.text =  "${it.number}.${posiname}"
            // Without player_detail, the rating, both lists and the goal badge stay as the layout
            // defines them.
            it.player_detail?.let {detail ->
                view.findViewById<CustomTextView>(ViewIds.tvPlayerScore)?.text = detail.rating
                val itemList1 = ArrayList<PlayerDetailAdapter.PlayerDetailItem>()
                // Minutes get a "min" suffix, so a playing_time of 90 shows as "90min"; each label
                // is null if the fragment has no context.
                itemList1.add(PlayerDetailAdapter.PlayerDetailItem(context?.getString(R.string.player_playing_time), "${detail.playing_time}min"))
                itemList1.add(PlayerDetailAdapter.PlayerDetailItem(context?.getString(R.string.player_shots), detail.shots))
                itemList1.add(PlayerDetailAdapter.PlayerDetailItem(context?.getString(R.string.player_shots_target), detail.shots_target))
                itemList1.add(PlayerDetailAdapter.PlayerDetailItem(context?.getString(R.string.player_key_pass), detail.key_pass))
                itemList1.add(PlayerDetailAdapter.PlayerDetailItem(context?.getString(R.string.player_dribbles_won), detail.dribbles_won))
                // Total and accurate passes share one row, so 40 total with 35 accurate shows as
                // "40/35".
                itemList1.add(PlayerDetailAdapter.PlayerDetailItem(context?.getString(R.string.player_total_pass_and_accurate_pass), "${detail.total_pass}/${detail.accurate_pass}"))
                val adapterFirst = PlayerDetailAdapter(itemList1)
                view.findViewById<RecyclerView>(ViewIds.rvPlayer1)?.adapter = adapterFirst
                // The second list holds seven rows, against six in the first.
                val itemList2 = ArrayList<PlayerDetailAdapter.PlayerDetailItem>()
                itemList2.add(PlayerDetailAdapter.PlayerDetailItem(context?.getString(R.string.player_tackles), detail.tackles))
                itemList2.add(PlayerDetailAdapter.PlayerDetailItem(context?.getString(R.string.player_interception), detail.interception))
                itemList2.add(PlayerDetailAdapter.PlayerDetailItem(context?.getString(R.string.player_clearances), detail.clearances))
                itemList2.add(PlayerDetailAdapter.PlayerDetailItem(context?.getString(R.string.player_shots_blocked), detail.shots_blocked))
                itemList2.add(PlayerDetailAdapter.PlayerDetailItem(context?.getString(R.string.player_offsides_provoked), detail.offsides_provoked))
                itemList2.add(PlayerDetailAdapter.PlayerDetailItem(context?.getString(R.string.player_aerial_won), detail.aerial_won))
                itemList2.add(PlayerDetailAdapter.PlayerDetailItem(context?.getString(R.string.player_touches), detail.touches))
                val adapterSecond = PlayerDetailAdapter(itemList2)
                view.findViewById<RecyclerView>(ViewIds.rvPlayer2)?.adapter = adapterSecond
                // The container is built from the player's events, with false as its second
                // argument, and supplies the goal count and the badge image.
                val eventCon = PlayerEventContainer(it.event, false)
                // Any goal at all shows the badge, using the image that getResByGoalType picks.
                if (eventCon.goalNum > 0) {
                    view.findViewById<ImageView>(ViewIds.ivPlayerGoal)?.visibility = View.VISIBLE
                    val resByGoalType = eventCon.getResByGoalType()
                    view.findViewById<ImageView>(ViewIds.ivPlayerGoal).setImageResource(resByGoalType)
                }
                // The multiplier appears only from two goals on: 3 goals shows "x3" beside the
                // badge, while a single goal shows the badge alone.
                if (eventCon.goalNum > 1) {
                    view.findViewById<TextView>(ViewIds.tvPlayerGoalNum)?.visibility = View.VISIBLE
                    view.findViewById<TextView>(ViewIds.tvPlayerGoalNum).text = "x${eventCon.goalNum}"
                }
            }
        }

    }

}
