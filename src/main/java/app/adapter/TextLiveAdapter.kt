/*
 * Builds a commentary timeline of match events. Each Event appears in the left or right block
 * according to is_home. Time, name, video marker and status label are written to both blocks, so
 * only visibility decides where the event shows. The event kind picks the label and the icon in
 * ivKind.
 */
package app.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.foalser.info.bd.R
import com.evrobex.jqlive.activity.competitiondetails.bean.Event

class TextLiveAdapter :BaseQuickAdapter<Event,BaseViewHolder>(R.layout.item_text_live){
        override fun convert(helper: BaseViewHolder, item: Event) {

            val item = item
            //客队显示在右侧，主队显示在左侧
            if (item.is_home == "0") {
                helper.setVisible(R.id.inLeft, false)
                helper.setVisible(R.id.inRight, true)
            } else {
                helper.setVisible(R.id.inLeft, true)
                helper.setVisible(R.id.inRight, false)
            }
            // Both blocks get the same text, so time "45" is shown as "45'".
            helper.setText(R.id.ctvTimeLeft,  "${item.time}'")
            helper.setText(R.id.ctvTimeRight,  "${item.time}'")
            helper.setText(R.id.tvNameLeft,  item.name)
            helper.setText(R.id.tvNameRight,  item.name)

            // The video icon is removed only when video is null, so any non-null value, even an
            // empty one, shows it.
            helper.setGone(R.id.ivVideoLeft,  item.video == null)
            helper.setGone(R.id.ivVideoRight,  item.video == null)

            // A null kind becomes "" and matches no listed branch. Unlisted kinds clear the status
            // texts and ivKind.
            when(item.kind?:""){
                "1"-> {
                    // Each listed kind sets the same label on both sides plus one icon. Matching
                    // is on exact strings, so "01" falls to the else branch.
                    helper.setText(R.id.tvStatusLeft, "进球")
                    helper.setText(R.id.tvStatusRight, "进球")
                    helper.setImageResource(R.id.ivKind, R.mipmap.icon_live_fb)
                }
                "2"->{
                    helper.setText(R.id.tvStatusLeft, "红牌")
                    helper.setText(R.id.tvStatusRight, "红牌")
                    helper.setImageResource(R.id.ivKind, R.mipmap.icon_fb_kind_2)
                }
                "3"->{
                    helper.setText(R.id.tvStatusLeft, "黄牌")
                    helper.setText(R.id.tvStatusRight, "黄牌")
                    helper.setImageResource(R.id.ivKind, R.mipmap.icon_fb_kind_3)
                }
                "7"->{
                    helper.setText(R.id.tvStatusLeft, "点球")
                    helper.setText(R.id.tvStatusRight, "点球")
                    helper.setImageResource(R.id.ivKind, R.mipmap.icon_fb_kind_7)
                }
                "8"->{
                    helper.setText(R.id.tvStatusLeft, "乌龙球")
                    helper.setText(R.id.tvStatusRight, "乌龙球")
                    helper.setImageResource(R.id.ivKind, R.mipmap.icon_fb_kind_8)
                }
                "9"->{
                    helper.setText(R.id.tvStatusLeft, "两黄变红")
                    helper.setText(R.id.tvStatusRight, "两黄变红")
                    helper.setImageResource(R.id.ivKind, R.mipmap.icon_fb_kind_9)
                }
                "11"->{
                    helper.setText(R.id.tvStatusLeft, "换人")
                    helper.setText(R.id.tvStatusRight, "换人")
                    helper.setImageResource(R.id.ivKind, R.mipmap.icon_fb_kind_11)
                }
                "13"->{
                    helper.setText(R.id.tvStatusLeft, "射失点球")
                    helper.setText(R.id.tvStatusRight, "射失点球")
                    helper.setImageResource(R.id.ivKind, R.mipmap.icon_fb_kind_13)
                }
                else->{
                    helper.setText(R.id.tvStatusLeft, "")
                    helper.setText(R.id.tvStatusRight, "")
                    helper.setImageDrawable(R.id.ivKind, null)
                }
            }
        }
}
