/*
 * Binds each PlayerMsg to a lineup row with name, number plus position, and avatar. The player's
 * event list is turned into a PlayerEventContainer, which decides whether goal, card and
 * substitution icons are shown. A null or empty event list removes every icon, so a recycled row
 * keeps none from its previous player.
 */
package app.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.foalser.info.bd.R
import com.evrobex.jqlive.activity.competitiondetails.bean.PlayerEventContainer
import com.evrobex.jqlive.activity.competitiondetails.bean.PlayerMsg

class ReplacementLineupAdapter :BaseQuickAdapter<PlayerMsg,BaseViewHolder>(R.layout.item_replacement_linup){

    override fun convert(helper: BaseViewHolder, item: PlayerMsg) {

        item.run {
            helper.setText(R.id.tvPlayerName,player_name)
            // let runs even when position is null. Number 10 with no position gives "10.", and
            // with position "DF" gives "10.DF".
            val value = player_info?.position.let {
                "$number.${it?:""}"
            }
            helper.setText(R.id.tvPlayerPosition,value)
            helper.getView<SimpleDraweeView>(R.id.ivPlayerAvatar).setImageURI(player_info?.player_logo)

            if (event?.isNotEmpty() == true){
                val container  = PlayerEventContainer(event,true)
                // The goal icon is gone with no goals, and the count appears only above one goal.
                // goalNum 3 shows the icon and "x3", while goalNum 1 shows only the icon.
                helper.setGone(R.id.ivReplacementGoal,container.goalNum == 0)

                helper.setGone(R.id.tvReplacementGoalNum,container.goalNum<=1)

                if (container.goalNum >0){
                    // The icon image comes from the container, chosen by goal type.
                    helper.setImageResource(R.id.ivReplacementGoal,container.getResByGoalType())


                    if (container.goalNum>1) {
                        helper.setText(R.id.tvReplacementGoalNum,"x"+container.goalNum)
                    }
                }


                helper.setGone(R.id.ivReplacementYellowCard,!container.hasYellowCard)

                helper.setGone(R.id.ivReplacementRedCard,!container.hasRedCard)

                helper.setGone(R.id.ivReplacementYellowToRed,!container.hasYellowToRed)

                helper.setGone(R.id.ivReplacementReplacement,!container.changeUp)
            }else{
                helper.setGone(R.id.ivReplacementGoal,true)

                helper.setGone(R.id.tvReplacementGoalNum,true)

                helper.setGone(R.id.ivReplacementYellowCard,true)

                helper.setGone(R.id.ivReplacementRedCard,true)

                helper.setGone(R.id.ivReplacementYellowToRed,true)

                helper.setGone(R.id.ivReplacementReplacement,true)
            }

        }
    }
}
