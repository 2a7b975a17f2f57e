/*
 * Binds one standings row per ScoreBean. Rows sharing a scoreTitle form a block, and only its
 * first row shows a header in the block's colour. The vTop and vBottom strips take the previous
 * and current row's colours so that blocks join up. The row whose teamId matches selectedTeamId is
 * drawn in red, and clicks open team details only when selectedTeamId is -1.
 */
package app.adapter3

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.foalser.info.bd.R
import com.evrobex.jqlive.activity.teamdetail.FootBallTeamDetailActivity
import com.evrobex.jqlive.model.ScoreBean
import net.lucode.hackware.magicindicator.buildins.UIUtil
import org.jetbrains.anko.startActivity

class ScoreItemAdapter(mCxt: Context, val selectedTeamId: Int) :
    BaseQuickAdapter<ScoreBean, BaseViewHolder>(R.layout.item_home_data_item1) {

    /**
     * Computed once from 10 dp, since every header uses the same radius.
     */
    val cornerRadius = UIUtil.dip2px(mCxt, 10.0).toFloat()
    override fun convert(helper: BaseViewHolder, item: ScoreBean) {

        // A new drawable on each bind keeps one row's stroke from staying on a reused view.
        val shape = GradientDrawable()
        //设置矩形
        shape.shape = GradientDrawable.RECTANGLE

        //设置矩形填充颜色
        shape.setColor(Color.WHITE)
        //设置圆弧矩形的幅度
        shape.cornerRadius = cornerRadius

        if (!item.scoreColor.isNullOrEmpty()) {
            //设置边框粗细和颜色
            shape.setStroke(2, Color.parseColor(item.scoreColor))
        }
        // This is the position of the first row with this title, or -1 for an empty title. The
        // header shows only when it equals this row's position. For example, titles A, A, B give
        // 0, 0, 2, so only rows 0 and 2 show headers.
        val index = if (item.scoreTitle.isNullOrEmpty()) -1 else
            data.indexOfFirst { item.scoreTitle == it.scoreTitle  }
        if (index == helper.layoutPosition) {
            helper.setGone(R.id.tvGameType, false)
            helper.setGone(R.id.rlTop, false)
        } else {
            helper.setGone(R.id.tvGameType, true)
            helper.setGone(R.id.rlTop, true)
        }
        helper.setText(R.id.tvNum, item.ranking)
        helper.getView<SimpleDraweeView>(R.id.sdvLogo).setImageURI(item.teamLogo)
        helper.setText(R.id.tvTame, item.teamName)
        helper.setText(R.id.tvSai, item.sai)
        helper.setText(R.id.tvStatus, "${item.sheng}/${item.ping}/${item.fu}")
        helper.setText(R.id.tvJinShi, "${item.de}/${item.shi}")
        helper.setText(R.id.tvIntegral, item.fen)
        helper.setText(R.id.tvGameType, item.scoreTitle)
        if (item.scoreColor.isNullOrEmpty()) {
            helper.setBackgroundColor(R.id.rlMain, Color.WHITE)
        } else {
            helper.setBackgroundColor(R.id.rlMain, Color.parseColor(item.scoreColor))
        }
        val position: Int = helper.layoutPosition
        val viewTop: View = helper.getView(R.id.vTop)
        val viewBottom: View = helper.getView(R.id.vBottom)
        val current = data[position]
        if (current.scoreColor.isNullOrEmpty()) {
            viewTop.setBackgroundColor(Color.WHITE)
            viewBottom.setBackgroundColor(Color.WHITE)
        } else {
            // The bottom strip carries this row's colour, and the top strip carries the previous
            // row's colour. For example, colours red, red, none give row 1 a red top strip, while
            // row 2 gets white strips.
            viewBottom.setBackgroundColor(Color.parseColor(current.scoreColor))
            if (position == 0) {
                viewTop.setBackgroundColor(Color.WHITE)
            } else {
                val previous = data[position - 1]
                if (previous.scoreColor.isNullOrEmpty()) {
                    viewTop.setBackgroundColor(Color.WHITE)
                } else {
                    viewTop.setBackgroundColor(Color.parseColor(previous.scoreColor))
                }
            }

        }

        helper.getView<TextView>(R.id.tvGameType).background = shape
        // When a team id was given, a click does nothing. When it is -1, a click opens
        // FootBallTeamDetailActivity with teamId under TEAM_DETAIL_ID.
        helper.getView<RelativeLayout>(R.id.rlClickMain).setOnClickListener {
            if (selectedTeamId == -1) {
                val teamId = item.teamId.toString()
                if (teamId.isNotEmpty()) {
                    context.startActivity<FootBallTeamDetailActivity>("TEAM_DETAIL_ID" to teamId)
                }
            }
        }

        // The integer id is compared as text. Both branches set every colour so that recycled rows
        // lose their red text.
        if (selectedTeamId.toString() == item.teamId) {
            helper.setTextColor(R.id.tvNum, Color.RED)
            helper.setTextColor(R.id.tvTame, Color.RED)
            helper.setTextColor(R.id.tvSai, Color.RED)
            helper.setTextColor(R.id.tvStatus, Color.RED)
            helper.setTextColor(R.id.tvJinShi, Color.RED)
            helper.setTextColor(R.id.tvIntegral, Color.RED)
        } else {
            helper.setTextColor(R.id.tvNum, Color.BLACK)
            helper.setTextColor(R.id.tvTame, Color.BLACK)
            helper.setTextColor(R.id.tvSai, Color.BLACK)
            helper.setTextColor(R.id.tvStatus, Color.BLACK)
            helper.setTextColor(R.id.tvJinShi, Color.BLACK)
            helper.setTextColor(R.id.tvIntegral, Color.BLACK)
        }
    }
}
