/*
 * Renders a live room's chat list, where each ChatItem has a fixed numeric type and an optional
 * ChatBean. The init block maps each type to a layout. convert then branches on the type to build
 * colored span text, team-tag logos, animated emoji images, gift images or prize notices. After
 * that branch, convert sets the level badge on any layout that contains one. homeTeamLogo and
 * awayTeamLogo must be set before rows bind if tagged messages are to show a logo. Clicks on the
 * nickname in emoji rows are forwarded to clickListener.
 */
package app.adapter2

import android.net.Uri
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import app.net.EmojiCache
import app.net.UrlProcessor
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.SimpleDraweeView
import com.foalser.info.bd.R
import com.evrobex.jqlive.model.ChatBean
import com.evrobex.jqlive.widgets.LevelView

class ChatMessageAdapter : BaseMultiItemQuickAdapter<ChatMessageAdapter.ChatItem, BaseViewHolder>(null) {

    /**
     * This is read by extractTeamTag on every bind; while it is null, a message tagged for the
     * home team still loses its tag but shows no logo.
     */
    var homeTeamLogo: String? = null
    var awayTeamLogo: String? = null
    //点击事件
    var clickListener: OnItemChildClickListener? = null

    /**
     * TYPE_ENTER and TYPE_FOLLOW reuse the normal layout, and the three prize types share one
     * layout. Their branches in convert therefore write into the same view ids, such as
     * tvChatContent and tvPrizeContent.
     */
    init {
        addItemType(TYPE_NORMAL, R.layout.layout_chat_item_normal)
        addItemType(TYPE_NOTICE, R.layout.layout_chat_item_notice)
        addItemType(TYPE_ENTER, R.layout.layout_chat_item_normal)
        addItemType(TYPE_FOLLOW, R.layout.layout_chat_item_normal)
        addItemType(TYPE_EMOJI, R.layout.layout_chat_item_emoji)
        addItemType(TYPE_GIFT, R.layout.layout_chat_item_gift)
        addItemType(TYPE_PRIZES1, R.layout.layout_chat_item_prize)
        addItemType(TYPE_PRIZES2, R.layout.layout_chat_item_prize)
        addItemType(TYPE_PRIZES3, R.layout.layout_chat_item_prize)
    }

    /**
     * The position is looked up with getItemPosition when the click happens, not when the row is
     * bound, so it follows the item if rows have shifted. If no listener is set, nothing happens.
     */
    private fun dispatchItemClick(helper: BaseQuickAdapter<ChatItem, BaseViewHolder>, item: ChatItem, view: View) {
        clickListener?.onItemChildClick(helper, view, getItemPosition(item))
    }

    //把[主队]/[客队]的消息标签提取出来，返回提取掉标签后的文字
    fun extractTeamTag(helper: BaseViewHolder, bean: ChatBean): String {
        // Only a leading tag is recognized, but replace removes every occurrence of that tag from
        // the text. The returned text, e.g. "goal" from "[主队]goal", becomes the message body or
        // the emoji lookup key.
        var text = bean.text
        val teamLogo = helper.getView<SimpleDraweeView>(R.id.sdvTeamLogo)
        var match = false
        if (text.startsWith("[主队]")) {
            text = text.replace("[主队]", "")
            match = homeTeamLogo != null
            if (match) {
                teamLogo?.setImageURI(homeTeamLogo)
            }
        } else if (text.startsWith("[客队]")) {
            text = text.replace("[客队]", "")
            match = awayTeamLogo != null
            if (match) {
                teamLogo?.setImageURI(awayTeamLogo)
            }
        }
        // Visibility is set on every bind because views are recycled, so a logo from an earlier
        // row cannot stay visible on an untagged message.
        helper.setGone(R.id.sdvTeamLogo, !match)
        return text
    }

    /**
     * The branches wrapped in run skip binding when chatBean is null and leave the recycled views
     * as they were. The level step after the when runs for every type.
     */
    override fun convert(holder: BaseViewHolder, item: ChatItem) {
        val itemType = item.itemType
        when (itemType) {
            TYPE_NORMAL -> run {
                val bean = item.chatBean ?: return@run
                // A null nickname is replaced with an empty string on the bean itself, which keeps
                // the concatenation and the !! length call below from failing. The change stays on
                // the bean.
                if (bean.nickname == null) {
                    bean.nickname = ""
                }
                val text = extractTeamTag(holder, bean)
                val spanText = bean.nickname + "：" + text
                val span = SpannableString(spanText)
                // pos covers the nickname plus the full-width colon, so the nickname "Tom" gives
                // pos 4 and both spans cover "Tom：".
                val pos = bean.nickname!!.length + 1
                if (bean.isAnchor) {
                    span.setSpan(
                        ForegroundColorSpan(context.resources.getColor(R.color.red_chat_anchor_name)),
                        0,
                        pos,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                } else {
                    span.setSpan(
                        ForegroundColorSpan(context.resources.getColor(R.color.blue_chat_msg)),
                        0,
                        pos,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
                // LinkClickSpan receives the adapter and the item so the colored name part reacts
                // to taps for this particular message.
                span.setSpan(LinkClickSpan(this, item), 0, pos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                //设置链接点击事件
                UrlProcessor.linkifyUrls(context, span, text, pos)
                val tv = holder.getView<TextView>(R.id.tvChatContent)
                holder.setText(R.id.tvChatContent, span)
                // LinkMovementMethod is what routes touches in a TextView to clickable spans;
                // without it, the spans set above would not respond to taps.
                tv.movementMethod = LinkMovementMethod.getInstance()
                tv.setHintTextColor(context.resources.getColor(R.color.transparent))
                // The anchor label is shown only for anchor messages.
                holder.setGone(R.id.ivMsgAnchorLabel, !bean.isAnchor)
            }
            TYPE_NOTICE -> run {
                val bean = item.chatBean ?: return@run
                holder.setText(R.id.tvNoticeContent, bean.text)
            }
            TYPE_ENTER, TYPE_FOLLOW, TYPE_GIFT -> run {
                val bean = item.chatBean ?: return@run
                if (bean.nickname == null) {
                    bean.nickname = ""
                }
                // Each notice is the nickname followed by a localized action text, and only the
                // nickname part is colored violet.
                val notice: String?
                when (item.itemType) {
                    TYPE_ENTER -> {
                        notice = bean.nickname + context.getString(R.string.live_chat_enter)
                    }
                    TYPE_FOLLOW -> notice = bean.nickname + context.getString(R.string.live_chat_follow)
                    TYPE_GIFT -> notice =
                        bean.nickname + context.getString(R.string.live_chat_give_gift)
                    else -> notice = bean.nickname
                }
                val span = SpannableString(notice)
                // Unlike normal messages, these notices have no separator, so pos is just the
                // nickname length, e.g. 3 for "Tom".
                val pos = bean.nickname!!.length
                span.setSpan(
                    ForegroundColorSpan(context.resources.getColor(R.color.violet_chat_notice)),
                    0,
                    pos,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                holder.setText(R.id.tvChatContent, span)
                // Gift rows also show the gift image and a count prefixed with "x", e.g. a giftNum
                // of 3 shows "x3".
                if (item.itemType == TYPE_GIFT) {
                    val sdvChatGiftImg = holder.getView<SimpleDraweeView>(R.id.sdvChatGiftImg)
                    val tvChatGiftNum = holder.getView<TextView>(R.id.tvChatGiftNum)
                    sdvChatGiftImg?.setImageURI(bean.giftImg)
                    tvChatGiftNum?.text = "x" + bean.giftNum
                }
            }
            TYPE_EMOJI -> run {
                val view = holder.getView<SimpleDraweeView>(R.id.sdvUserEmojiImg)
                val bean = item.chatBean ?: return@run
                if (bean.nickname == null) {
                    bean.nickname = ""
                }
                holder.setText(R.id.tvChatContent, bean.nickname + "：")
                holder.setTextColorRes(
                    R.id.tvChatContent,
                    if (bean.isAnchor) R.color.red_chat_anchor_name else R.color.blue_chat_msg
                )
                // The listener is set again on every bind, which replaces the one left from the
                // view's previous item so that clicks report this item.
                holder.getView<View>(R.id.tvChatContent)?.setOnClickListener { v -> dispatchItemClick(this, item, v) }
                val text = extractTeamTag(holder, bean)
                // The text with any team tag removed is the key into EmojiCache; when no emoji or
                // image URL is found, the controller is built with a null URI.
                val emoji = EmojiCache.findEmoji(text)
                val uri = emoji?.imageUrl?.let { Uri.parse(it) }
                // setAutoPlayAnimations starts animated emoji images as soon as they load.
                val controller =
                    Fresco.newDraweeControllerBuilder().setUri(uri).setAutoPlayAnimations(true).build()
                view.controller = controller
                holder.setGone(R.id.ivMsgAnchorLabel, !bean.isAnchor)
            }
            // The text is the congratulation string, nickname, winning string and bean.text, in
            // that order; the nickname is colored grey and the prize red. For example, with a
            // notice1 of length 2, the nickname "Tom" and a notice2 of length 3, pos is 5 and the
            // red span starts at 8.
            TYPE_PRIZES1 -> {
                val bean = item.chatBean
                //恭喜xxx获得抽奖xxx
                val notice1 = context.resources.getString(R.string.live_chat_congratulations)
                val notice2 = context.resources.getString(R.string.live_chat_winning_the_prize)
                val notice =
                    StringBuilder().append(notice1).append(bean?.nickname).append(notice2).append(bean?.text).toString()
                val span = SpannableString(notice)
                val pos = notice1.length + (bean?.nickname?.length ?: 0)//名字结束位置
                val pos2 = pos + notice2.length + (bean?.text?.length ?: 0)//买中彩名字结束位置
                span.setSpan(
                    ForegroundColorSpan(context.resources.getColor(R.color.grey_3)),
                    notice1.length,
                    pos,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                span.setSpan(
                    ForegroundColorSpan(context.resources.getColor(R.color.red_prize)),
                    pos + notice2.length,
                    pos2,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                holder.setText(R.id.tvPrizeContent, span)
            }
            // Only the leading nickname is colored; the anchor and recommend strings around
            // bean.text keep the default color.
            TYPE_PRIZES2 -> {
                val bean = item.chatBean
                val nickName = bean?.nickname
                val notice1 = context.resources.getString(R.string.live_chat_view_the_anchor)
                val notice2 = context.resources.getString(R.string.live_chat_publish_recommend)
                val notice = StringBuilder().append(nickName).append(notice1).append(bean?.text).append(notice2)
                    .toString()
                val span = SpannableString(notice)
                val pos = nickName?.length ?: 0
                span.setSpan(
                    ForegroundColorSpan(context.resources.getColor(R.color.grey_3)),
                    0,
                    pos,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                holder.setText(R.id.tvPrizeContent, span)
            }
            // The order is bean.text, nickname, prediction string, content. Text length 4,
            // nickname length 3, notice1 length 2 and content length 5 give a grey span from 4 to
            // 7 and a red span from 9 to 14.
            TYPE_PRIZES3 -> {
                val bean = item.chatBean
                val notice1 = context.resources.getString(R.string.live_chat_prediction)
                val notice =
                    StringBuilder().append(bean?.text).append(bean?.nickname).append(notice1).append(bean?.content)
                        .toString()
                val span = SpannableString(notice)
                val pos1 = bean?.text?.length ?: 0
                val pos2 = pos1 + (bean?.nickname?.length ?: 0)
                val pos3 = pos2 + notice1.length + (bean?.content?.length ?: 0)
                span.setSpan(
                    ForegroundColorSpan(context.resources.getColor(R.color.grey_3)),
                    pos1,
                    pos2,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                span.setSpan(
                    ForegroundColorSpan(context.resources.getColor(R.color.red_prize)),
                    pos2 + notice1.length,
                    pos3,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                holder.setText(R.id.tvPrizeContent, span)
            }
        }
        val level = item.chatBean?.level
        //设置等级
        val levelView = holder.getViewOrNull<LevelView>(R.id.lvLevelView)
        // getViewOrNull is used because only some layouts contain lvLevelView. A null or
        // non-positive level hides the view; otherwise the level is passed to setLevel.
        if (levelView != null) {
            if (level == null || level <= 0) {
                levelView.visibility = View.GONE
            } else {
                levelView.visibility = View.VISIBLE
                levelView.setLevel(level)
            }
        }
    }

    /**
     * The type is fixed when the item is constructed and selects the layout; chatBean is assigned
     * afterwards and may stay null.
     */
    class ChatItem internal constructor(override val itemType: Int) : MultiItemEntity {
        var chatBean: ChatBean? = null
    }

    /**
     * These values are the keys registered with addItemType in init, so each new type needs both a
     * constant and a layout mapping.
     */
    companion object {
        //聊天区支持的消息类型
        const val TYPE_NORMAL = 1  //普通消息
        const val TYPE_NOTICE = 2  //公告
        const val TYPE_ENTER = 3  //进场消息
        const val TYPE_FOLLOW = 4  //关注
        const val TYPE_EMOJI = 5  //表情
        const val TYPE_GIFT = 6  //礼物
        const val TYPE_PRIZES1 = 7  //抽奖
        const val TYPE_PRIZES2 = 8  //奖品 主播按尾数
        const val TYPE_PRIZES3 = 9  //奖品 竞猜
    }
}
