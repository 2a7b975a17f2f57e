/*
 * Binds each anchor dynamic post into one list row: the avatar, the posting time, the nickname,
 * the room number, the title and the text. It then shows or hides the image area based on the
 * images list. When there are images, only the first one is loaded into the row through Glide,
 * with a default cover shown while it loads. A count label appears when there is more than one
 * image.
 */
package app.adapter2

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.foalser.info.bd.R
import com.evrobex.jqlive.model.AnchorDynamicDetailBean
import com.bumptech.glide.Glide
import net.lucode.hackware.magicindicator.buildins.UIUtil
import java.text.SimpleDateFormat
import java.util.Date

/**
 *     功能　：主播动态列表Adapter
 */
class AnchorDynamicAdapter :
    BaseQuickAdapter<AnchorDynamicDetailBean, BaseViewHolder>(R.layout.item_unlock_anchor_dynamic) {
    /**
     * One formatter is kept per adapter and reused for every row; its pattern has month, day, hour
     * and minute but no year.
     */
    private val dateFormat = SimpleDateFormat("MM-dd HH:mm")

    override fun convert(holder: BaseViewHolder, item: AnchorDynamicDetailBean) {
        holder.getView<SimpleDraweeView>(R.id.sdvAnchorAvatar)
            .setImageURI(item.avatar)
        // createdTime is in seconds and Date needs milliseconds, so 1000 seconds becomes 1,000,000
        // ms; the !! throws if createdTime is null.
        val date = Date( item.createdTime!!* 1000L)
        holder.setText(R.id.tvTime, dateFormat.format(date))
        holder.setText(R.id.tvName, item.nickName)
        holder.setText(R.id.tvNum, item.roomId.toString())
        holder.setText(R.id.tvTitle, item.title)
        holder.setText(R.id.tvContent, item.content)
        holder.setText(R.id.tvContent, item.content)
        holder.setText(R.id.tvContent, item.content)

        val imageView=holder.getView<ImageView>(R.id.ivImage)

        val images=item.images
        if (!images.isNullOrEmpty()){
            holder.setGone(R.id.rlImage,false)
            // Only rows with two or more images get the ImageView height set to 180dp converted to
            // pixels; with a single image the layout height is not touched here.
            if (images.size>1){
                val layoutParams = imageView.layoutParams
                layoutParams.height= UIUtil.dip2px(context, 180.0)
                imageView.layoutParams = layoutParams
            }

            Glide.with(context)
                .load(images[0])
                .placeholder(R.mipmap.img_default_video_cover)
                .into(imageView)

            holder.setText(R.id.tvImageNum,"${images.size}张图片")

            // The count text is always set, but it is hidden when there is exactly one image, so
            // three images shows "3张图片" and one image shows no label.
            holder.setGone(R.id.tvImageNum,images.size==1)


        }else{
            holder.setGone(R.id.rlImage,true)
        }


    }

}
