/*
 * Fragment dialog that shows one basketball player's stats from a BkPlayerBean passed under the
 * argument "player_msg_param". It first gives three lists a vertical layout manager and left
 * spacing. It then fills the header with the avatar, name, number and position, and play time.
 * Finally it builds three row lists (scoring and shooting, rebounds, and other stats), each shown
 * through its own PlayerDetailAdapter. Tapping the avatar opens the player detail screen with the
 * player's id.
 */
package app.dialog

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter2.PlayerDetailAdapter
import app.net.SpacingDecoration
import app.res.ViewIds
import com.facebook.drawee.view.SimpleDraweeView
import com.foalser.info.bd.R
import com.evrobex.jqlive.activity.competitiondetails.bean.BkPlayerBean
import com.evrobex.jqlive.activity.teamdetail.BasketBallPlayerDetailsActivity
import com.evrobex.jqlive.view.CustomTextView
import org.jetbrains.anko.internals.AnkoInternals

class BasketballPlayerDialog : BaseDialogFragment() {
    override fun getLayoutId(): Int {
        return R.layout.layout_dialog_basketball_player
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The close icon simply dismisses the dialog.
        this.view?.findViewById<ImageView>(ViewIds.ivCloseBtn)?.setOnClickListener {
            dismiss()
        }
        // The same setup is repeated for rvPlayer2 and rvPlayer3: a default vertical
        // LinearLayoutManager plus a SpacingDecoration with a left inset of dp_4.
        this.view?.findViewById<RecyclerView>(ViewIds.rvPlayer1)?.apply {
            layoutManager = LinearLayoutManager(this@BasketballPlayerDialog.context)
        }

        this.view?.findViewById<RecyclerView>(ViewIds.rvPlayer1)?.addItemDecoration(
            SpacingDecoration(
                context,
                left = R.dimen.dp_4
            )
        )



        this.view?.findViewById<RecyclerView>(ViewIds.rvPlayer2)?.apply {
            layoutManager = LinearLayoutManager(this@BasketballPlayerDialog.context)
        }
        this.view?.findViewById<RecyclerView>(ViewIds.rvPlayer2)?.addItemDecoration(
            SpacingDecoration(
                context,
                left = R.dimen.dp_4
            )
        )
        this.view?.findViewById<RecyclerView>(ViewIds.rvPlayer3)?.apply {
            layoutManager = LinearLayoutManager(this@BasketballPlayerDialog.context)
        }
        this.view?.findViewById<RecyclerView>(ViewIds.rvPlayer3)?.addItemDecoration(
            SpacingDecoration(
                context,
                left = R.dimen.dp_4
            )
        )

        // The safe cast yields null when the argument is missing or of another type. In that case
        // the block below is skipped, so the header keeps its layout defaults and the lists get no
        // adapter.
        val playerInfo = arguments?.getSerializable("player_msg_param") as? BkPlayerBean;
        playerInfo?.let {    bkPlayerBean ->
            //sdvPlayerAvatar   tvPlayerName    tvPlayerNum   tvPlayerTime

            this.view?.findViewById<SimpleDraweeView>(ViewIds.sdvPlayerAvatar)
                ?.setImageURI(bkPlayerBean.playerLogo)
            (this.view?.findViewById<View>(ViewIds.sdvPlayerAvatar) as SimpleDraweeView).setOnClickListener {
                // The id is sent to the detail activity as a string extra under
                // "TEAM_DETAIL_PLAYER_ID".
                val playerId = bkPlayerBean.playerId
                if (!playerId.toString().isNullOrEmpty()) {
                    // Builds and starts the intent from the given pairs. It needs an attached
                    // fragment, because context is forced non-null here.
                    AnkoInternals.internalStartActivity(
                        context!!,
                        BasketBallPlayerDetailsActivity::class.java,
                        arrayOf("TEAM_DETAIL_PLAYER_ID" to playerId.toString())
                    )
                }
            }
            this.view?.findViewById<TextView>(ViewIds.tvPlayerName)?.text = bkPlayerBean.playerChs

            // A null position becomes empty. For example, number 23 with position "G" shows
            // "23.G", while number 23 with no position shows "23.".
            val pos = bkPlayerBean.position?:"";

            this.view?.findViewById<TextView>(ViewIds.tvPlayerNum)?.text =
                "${bkPlayerBean.number}.${pos}"

            // For example, a playtime of 32 shows "32min".
            this.view?.findViewById<CustomTextView>(ViewIds.tvPlayerTime)?.text =
                "${bkPlayerBean.playtime}min"

            val listData1 = mutableListOf<PlayerDetailAdapter.PlayerDetailItem>();

            // The score row is added before the try block, so it appears even if a later
            // conversion throws.
            listData1.add(PlayerDetailAdapter.PlayerDetailItem(context?.getString(R.string.player_bk_score),bkPlayerBean.score))
            // If any toInt conversion throws, the rows already added are kept and the remaining
            // shooting rows are skipped.
            try {
                // The percentage uses integer math and is truncated, and zero attempts shows 0%.
                // For example, 7 hits of 15 shots gives 700/15 = 46, so the row reads
                // "7/15/(46%)".
                val shootHitPercent =
                    "${if (bkPlayerBean.shoot.toInt() == 0) 0 else bkPlayerBean.shootHit.toInt() * 100 / bkPlayerBean.shoot.toInt()}%";
                listData1.add(
                    PlayerDetailAdapter.PlayerDetailItem(
                        context?.getString(R.string.player_shootHit),
                        "${bkPlayerBean.shootHit}/${bkPlayerBean.shoot}/($shootHitPercent)"
                    )
                )
                // The same rule applies to three-pointers, for example 3 of 8 gives 300/8 = 37%.
                val threePointHitPercent =
                    "${if (bkPlayerBean.threePointShoot.toInt() == 0) 0 else bkPlayerBean.threePointHit.toInt() * 100 / bkPlayerBean.threePointShoot.toInt()}%";
                listData1.add(
                    PlayerDetailAdapter.PlayerDetailItem(
                        context?.getString(R.string.player_threePointHit),
                        "${bkPlayerBean.threePointHit}/${bkPlayerBean.threePointShoot}/($threePointHitPercent)"
                    )
                )
                // The same rule applies to free throws, for example 0 attempts shows "0/0/(0%)".
                val freeThrowHitPercent =
                    "${if (bkPlayerBean.freeThrowShoot.toInt() == 0) 0 else bkPlayerBean.freeThrowHit.toInt() * 100 / bkPlayerBean.freeThrowShoot.toInt()}%";
                listData1.add(
                    PlayerDetailAdapter.PlayerDetailItem(
                        context?.getString(R.string.player_freeThrowHit),
                        "${bkPlayerBean.freeThrowHit}/${bkPlayerBean.freeThrowShoot}/($freeThrowHitPercent)"
                    )
                )
            }catch (e:Exception){
                // A failure is only logged, and the dialog still shows whatever rows were built.
                e.printStackTrace()
            }


            val listData2 = mutableListOf<PlayerDetailAdapter.PlayerDetailItem>();
            listData2.add(
                PlayerDetailAdapter.PlayerDetailItem(
                    context?.getString(R.string.player_rebound),
                    "${bkPlayerBean.defensiveRebound + bkPlayerBean.offensiveRebound}"
                )
            )
            // A null value is passed through as null instead of the text "null".
            listData2.add(
                PlayerDetailAdapter.PlayerDetailItem(
                    context?.getString(R.string.player_defensiveRebound),
                    bkPlayerBean.defensiveRebound?.toString()
                )
            )
            listData2.add(
                PlayerDetailAdapter.PlayerDetailItem(
                    context?.getString(R.string.player_offensiveRebound),
                    bkPlayerBean.offensiveRebound?.toString()
                )
            )

            // The third list holds five rows in this fixed order: assist, foul, steal, turnover,
            // block.
            val listData3 = mutableListOf<PlayerDetailAdapter.PlayerDetailItem>();
            listData3.add(
                PlayerDetailAdapter.PlayerDetailItem(
                    context?.getString(R.string.player_assist),
                    bkPlayerBean.assist
                )
            )
            listData3.add(
                PlayerDetailAdapter.PlayerDetailItem(
                    context?.getString(R.string.player_foul),
                    bkPlayerBean.foul
                )
            )
            listData3.add(
                PlayerDetailAdapter.PlayerDetailItem(
                    context?.getString(R.string.player_steal),
                    bkPlayerBean.steal
                )
            )
            listData3.add(
                PlayerDetailAdapter.PlayerDetailItem(
                    context?.getString(R.string.player_turnover),
                    bkPlayerBean.turnover
                )
            )
            listData3.add(
                PlayerDetailAdapter.PlayerDetailItem(
                    context?.getString(R.string.player_block),
                    bkPlayerBean.block
                )
            )

            // Adapters are attached only after every list is fully built, so each list shows its
            // rows in insertion order.
            val sAdapter1 = PlayerDetailAdapter(listData1);
            this.view?.findViewById<RecyclerView>(ViewIds.rvPlayer1)?.adapter = sAdapter1;
            val sAdapter2 = PlayerDetailAdapter(listData2);
            this.view?.findViewById<RecyclerView>(ViewIds.rvPlayer2)?.adapter = sAdapter2;
            val sAdapter3 = PlayerDetailAdapter(listData3);
            this.view?.findViewById<RecyclerView>(ViewIds.rvPlayer3)?.adapter = sAdapter3;

        }

    }
}
