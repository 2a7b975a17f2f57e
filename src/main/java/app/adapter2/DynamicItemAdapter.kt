/*
 * Binds DynamicItemBean posts into item_anchor_dynamic: time, title, content, reply count, a cover
 * from the first image and an unlock label chosen by viewCategory. When visiable is true, rlUnlock
 * is hidden and the expand check runs after layout. When it is false, the unlock panel is shown
 * instead.
 */
package app.adapter2

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.foalser.info.bd.R
import com.evrobex.jqlive.model.DynamicItemBean
import com.bumptech.glide.Glide
import net.lucode.hackware.magicindicator.buildins.UIUtil
import java.text.SimpleDateFormat
import java.util.Date

//动态
class DynamicItemAdapter() :
    BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_anchor_dynamic) {

    private val dateFormat = SimpleDateFormat("MM-dd HH:mm")

    override fun convert(holder: BaseViewHolder, items: Any) {
        val item = items as DynamicItemBean
        holder.setText(R.id.tvTime, dateFormat.format(Date(item.createdTime * 1000L)))
        holder.setText(R.id.tvTitle, item.title)
        holder.setText(R.id.tvContent, item.content)
        // A null or empty replyCount shows as "0".
        holder.setText(
            R.id.tvCount,
            if (item.replyCount?.isNotEmpty() == true) item.replyCount else "0"
        )
        item.images?.let {
            if (it.isNotEmpty()) {
                holder.setGone(R.id.rlImage, false)
                var ivImage = holder.getView<ImageView>(R.id.ivImage)
                // Only multi-image posts set the cover height to 180dp; a single image keeps the
                // current height.
                if (it.size > 1) {
                    val layoutParams = ivImage.layoutParams
                    layoutParams.height = UIUtil.dip2px(context, 180.0)
                    ivImage.layoutParams = layoutParams
                }
                Glide.with(context)
                    .load(it[0])
                    .placeholder(R.mipmap.img_default_video_cover)
                    .into(ivImage)
                // The count label is hidden for exactly one image, so it appears only from two
                // images up.
                holder.setGone(R.id.tvImageNum, it.size == 1)
                holder.setText(R.id.tvImageNum, "${it.size}张图片")
            } else {
                holder.setGone(R.id.rlImage, true)
            }
        } ?: kotlin.run {
            holder.setGone(R.id.rlImage, true)
        }

        if (item.visiable) {
            val tvContent = holder.getView<TextView>(R.id.tvContent)
            // post defers the check until tvContent has been laid out, so its layout and ellipsis
            // count exist.
            tvContent.post {
                toggleExpandButton(tvContent, holder)
            }
        }

        // viewCategory 2, 3 and 4 each map to a fixed label, and any other value gives an empty
        // label.
        val name = when (item.viewCategory) {
            2 -> {
                "关注解锁情报"
            }

            3 -> {
                "密钥解锁情报"
            }

            4 -> {
                "付费解锁情报"
            }

            else -> {
                ""
            }
        }
        holder.setText(R.id.tvUnlock, name)
        holder.setGone(R.id.rlUnlock, item.visiable)
    }

    // 展开/收起按钮显示/隐藏逻辑
    private fun toggleExpandButton(mTvContent: TextView, holder: BaseViewHolder) {
        // 最后一行是否显示省略号
        val isEllipsize = (mTvContent.layout?.getEllipsisCount(mTvContent.lineCount - 1) ?: 0) > 0
        mTvContent.layout?.getEllipsisCount(mTvContent.lineCount - 1)
        // A null layout counts as zero ellipsized characters, which hides tvAll.
        if (isEllipsize) {
            // 显示展开或收起按钮
            holder.setGone(R.id.tvAll, false)
        } else {
            holder.setGone(R.id.tvAll, true)
        }
    }
}
