/*
 * Renders anchor message rows with the avatar, nickname, creation time and content. When
 * parentUserName is set, the content is prefixed with the reply string and "@name", and part of
 * that prefix is tinted grey_3. Registering tvContent as a child click view lets the host receive
 * taps on the message text.
 */
package app.adapter2

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import androidx.annotation.LayoutRes
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.foalser.info.bd.R
import com.evrobex.jqlive.model.AnchorMsgBean
import java.text.SimpleDateFormat
import java.util.Date

open class AnchorMsgAdapter @JvmOverloads constructor(@LayoutRes layoutResId:Int?=null)
    :BaseQuickAdapter<AnchorMsgBean,BaseViewHolder>(layoutResId?:R.layout.item_sub_anchor_non_msg) {
    private val simpleDateFormat = SimpleDateFormat("")
    init {
        addChildClickViewIds(R.id.tvContent)
    }

    override fun convert(holder: BaseViewHolder, item: AnchorMsgBean) {
        holder.getView<SimpleDraweeView>(R.id.sdvAnchorAvatar).setImageURI(item.avatar)
        holder.setText(R.id.tvName,item.nickName)
        // createdTime is in seconds and is scaled to milliseconds for Date.
        holder.setText(R.id.tvTime,simpleDateFormat.format(Date(item.createdTime * 1000L)))

        if(item.parentUserName.isNullOrBlank()){
            holder.setText(R.id.tvContent,item.content)
        }else{
            val text = context.resources.getString(R.string.topic_replay)+"@"+item.parentUserName+" "+item.content
            val contentMsg = SpannableStringBuilder(text)
            // The span range is fixed from index 2 rather than found in the text: for a
            // parentUserName of length 3, it covers indices 2 up to 6.
            contentMsg.setSpan(ForegroundColorSpan(context.resources.getColor(R.color.grey_3)),
                                    2,
                                2+1+item.parentUserName!!.length,
                                Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            holder.setText(R.id.tvContent,contentMsg)
        }
    }
}
