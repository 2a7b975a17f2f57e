/*
 * Binds comment items into the comment row: avatar, name, level, like state and count, content,
 * and a relative time built from a numeric creation timestamp. Taps on the like icon reach the
 * adapter's child click listener.
 */
package app.adapter2

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.foalser.info.bd.R
import com.evrobex.jqlive.model.CommentItemBean
import com.evrobex.jqlive.widgets.LevelView
import app.net.UrlProcessor
import java.text.SimpleDateFormat
import java.util.regex.Pattern

class CommentAdapter : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.layout_comment_item) {
    val timeFormat = SimpleDateFormat("yyyy-MM-dd  HH:mm")

    init {
        // Registering the like icon makes its taps arrive through setOnItemChildClickListener
        // instead of the row's item click.
        addChildClickViewIds(R.id.ivLikeIcon)
    }

    override fun convert(helper: BaseViewHolder, item: Any) {
        (item as CommentItemBean).let {
            helper.getView<SimpleDraweeView>(R.id.sdvUserAvatar).setImageURI(it.avatar)
            helper.setText(R.id.tvUserName,it.nickName)
            helper.getView<LevelView>(R.id.lvUserLevel).setLevel(it.level)

            // Only isZan equal to 1 counts as liked and gets the like icon with a red count; any
            // other value uses the grey style.
            if (it.isZan==1){
                helper.setImageResource(R.id.ivLikeIcon,R.mipmap.ic_like)
                helper.setTextColorRes(R.id.tvLikeNum,R.color.red_warning)
            }else{
                helper.setImageResource(R.id.ivLikeIcon,R.mipmap.ic_dislike)
                helper.setTextColorRes(R.id.tvLikeNum,R.color.grey_6)
            }

            helper.setText(R.id.tvLikeNum,it.zanNum.toString())
            helper.setText(R.id.tvCommentContent,it.content)

            it.createdAt?.let { time ->
                if (time.isNotEmpty() && Pattern.compile("^(\\-|\\+)?\\d+(\\.\\d+)?$").matcher(time).matches()){
                    helper.setText(R.id.tvCommentTime, UrlProcessor.formatRelativeTime(timeFormat,time.toDouble().toLong()))
                }
            }
        }
    }
}
