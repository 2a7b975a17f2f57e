/*
 * Renders a list of matches with date, competition, both team names, full and half score and
 * handicap. It then marks rangqiu_win with a coloured team name, a rounded background behind the
 * handicap panel and a one-character status. The three backgrounds are built once per adapter and
 * shared by every row. Because rows are recycled, convert first calls restoreDefaults, so a row
 * without a result never keeps the styling of an earlier match.
 */
package app.adapter

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.foalser.info.bd.R
import com.evrobex.jqlive.activity.competitiondetails.bean.GameRaceMsgBean
import net.lucode.hackware.magicindicator.buildins.UIUtil

class RaceMsgAdapter2(mCxt: Context, teamID:String,isWinLoseRangCheck:Boolean) : BaseQuickAdapter<GameRaceMsgBean, BaseViewHolder>(R.layout.item_race_msg) {

    val teamId = teamID
    /**
     * 10 dp converted to pixels with the constructor context, and shared by all three backgrounds
     * below.
     */
    val cornerRadius = UIUtil.dip2px(mCxt,10.0).toFloat()
    /**
     * Both gradient stops use the same colour, so the drawable is a solid rounded fill. run
     * returns the configured drawable itself.
     */
    val winBackground =GradientDrawable().run{
            this.shape = GradientDrawable.RECTANGLE
            this.cornerRadius = this@RaceMsgAdapter2.cornerRadius
            this.setColors(intArrayOf(Color.parseColor("#EC0808"), Color.parseColor("#EC0808")))
            this
    }
    val drawBackground =GradientDrawable().run {
            this.shape = GradientDrawable.RECTANGLE
            this.cornerRadius = this@RaceMsgAdapter2.cornerRadius
            this.setColors(intArrayOf(Color.parseColor("#659FE5"), Color.parseColor("#659FE5")))
            this
    }
    val loseBackground = GradientDrawable().run{
            this.shape = GradientDrawable.RECTANGLE
            this.cornerRadius = this@RaceMsgAdapter2.cornerRadius
            this.setColors(intArrayOf(Color.parseColor("#3AA853"), Color.parseColor("#3AA853")))
            this
    }

    override fun convert(helper: BaseViewHolder, item: GameRaceMsgBean) {
        helper.setText(R.id.tvTime,item.date)
        helper.setText(R.id.tvRaceName,item.union)
        helper.setText(R.id.tvHomeName,item.h_name)
        val gStatus = item.rangqiu_win
        helper.setText(R.id.tvAwayName,item.a_name)
        helper.setText(R.id.tvTotalScore,item.score)
        // The half score is wrapped in brackets, so "1-0" is shown as "(1-0)".
        helper.setText(R.id.tvHalfScore,"("+item.half_score+")")
        helper.setText(R.id.tvHandCp,item.handcp)
        // Must run before the null check below, so a row with no result still loses the styling
        // left by a recycled row.
        restoreDefaults(helper)

        if(null == gStatus){
            return
        }
        //着色当前球队所在一侧的名称
        val target = if (this@RaceMsgAdapter2.teamId == item.h_teamid) R.id.tvHomeName else R.id.tvAwayName
        // A non-null value other than "0", "1" or "-1" matches no branch, and the row keeps the
        // restored defaults.
        when (gStatus) {
            "0" -> {
                helper.setTextColor(target,Color.parseColor("#659FE5"))
                helper.getView<LinearLayout>(R.id.rl_handcp).background = drawBackground
                helper.setText(R.id.tvStatus, "平")
            }
            "1" -> {
                helper.setTextColor(target,Color.parseColor("#EC0808"))
                helper.getView<LinearLayout>(R.id.rl_handcp).background = winBackground
                helper.setText(R.id.tvStatus, "胜")
            }
            "-1" -> {
                helper.setTextColor(target,Color.parseColor("#3AA853"))
                helper.getView<LinearLayout>(R.id.rl_handcp).background = loseBackground
                helper.setText(R.id.tvStatus, "负")
            }
        }
    }

    /**
     * Puts the name colours, handicap background and status text back to the layout's own values.
     */
    private fun restoreDefaults(helper: BaseViewHolder) {
        val home = helper.getView<TextView>(R.id.tvHomeName)
        val away = helper.getView<TextView>(R.id.tvAwayName)
        val panel = helper.getView<LinearLayout>(R.id.rl_handcp)
        val status = helper.getView<TextView>(R.id.tvStatus)
        // The tag, keyed by the rl_handcp id, holds home colours, away colours, panel background
        // and status text in that order. The casts below depend on that order.
        val saved = helper.itemView.getTag(R.id.rl_handcp) as? List<*>
        // On the first bind of this item view, the views still hold their layout values. They are
        // saved and nothing needs restoring.
        if (saved == null) {
            helper.itemView.setTag(R.id.rl_handcp, listOf(home.textColors, away.textColors, panel.background, status.text))
            return
        }
        home.setTextColor(saved[0] as ColorStateList)
        away.setTextColor(saved[1] as ColorStateList)
        // Every bind of this view gets the same saved Drawable instance back.
        panel.background = saved[2] as Drawable?
        status.text = saved[3] as CharSequence?
    }
}
