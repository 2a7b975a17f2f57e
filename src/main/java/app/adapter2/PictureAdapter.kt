/*
 * Lists the picked LocalMedia images and, while fewer than maxCount are picked, one extra add cell
 * at the end. mData is the list the adapter shows and edits in place. A delete tap removes an
 * entry from it and rebinds everything. A tap on an image previews the list starting at that
 * image, and the add cell opens the gallery with mData preselected. The gallery result goes back
 * to mAct under request code 188.
 */
package app.adapter2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.foalser.info.bd.R
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.tools.SdkVersionUtils
import com.evrobex.jqlive.view.RoundImageView
import app.callback.BaseActivity
import app.net.ImageEngineFactory
import com.bumptech.glide.Glide

/**
 *  描述: 已选图片列表Adapter，末尾带添加按钮
 */
class PictureAdapter(
    val maxCount: Int = 6,
    val mAct: BaseActivity,
    var mData: MutableList<LocalMedia>
) :
    RecyclerView.Adapter<PictureAdapter.AddImageHolder>() {
    /**
     * With maxCount 6, three images give a count of 4, with the add cell at index 3; six images
     * give 6, with no add cell.
     */
    override fun getItemCount(): Int {
        val size = mData.size
        return if (size >= maxCount) size else size + 1
    }

    override fun onBindViewHolder(holder: PictureAdapter.AddImageHolder, position: Int) {
        // position equals mData.size only for the add cell, which exists only while the list is
        // below maxCount.
        if (position != mData.size) {
            // 图片项：显示图片和删除按钮
            holder.addLayout.visibility = View.GONE
            holder.deleteView.visibility = View.VISIBLE
            holder.imageView.visibility = View.VISIBLE
            Glide.with(mAct)
                .load(mData[position].path)
                .centerCrop()
                .into(holder.imageView)
        } else {
            // 末尾项：只显示添加按钮
            holder.addLayout.visibility = View.VISIBLE
            holder.deleteView.visibility = View.GONE
            holder.imageView.visibility = View.GONE
        }
        // All three listeners are set on every bind; the views hidden with GONE for this cell
        // cannot be tapped. The preview opens at this position inside mData.
        holder.imageView.setOnClickListener {
            PictureSelector
                .create(mAct)
                .themeStyle(R.style.picture_default_style)
                .setRequestedOrientation(-1)
                .isNotPreviewDownload(false)
                .imageEngine(ImageEngineFactory.createEngine())
                .openExternalPreview(position, mData)
        }
        // position is captured at bind time, so the full notifyDataSetChanged is needed to rebind
        // every cell with its new index after the list shrinks.
        holder.deleteView.setOnClickListener {
            mData.remove(mData[position])
            notifyDataSetChanged()
        }
        // maxSelectNum is maxCount and selectionData is the current mData, so the picker starts
        // with the existing images checked and cannot exceed the limit the adapter shows.
        holder.addLayout.setOnClickListener {
            PictureSelector.create(mAct)
                .openGallery(PictureMimeType.ofImage()) // 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .imageEngine(ImageEngineFactory.createEngine())
                .theme(R.style.picture_default_style) // 主题样式
                .isWeChatStyle(false) // 是否开启微信图片选择风格
                .isUseCustomCamera(false) //  是否使用自定义相机
                .setLanguage(0) // 设置语言
                .isPageStrategy(true) // 是否开启分页策略
                .isWithVideoImage(false) // 图片和视频是否可以同选,只针对ofAll模式下
                .isMaxSelectEnabledMask(true) // 选择数到了最大阀值列表是否启用蒙层效果
                .maxSelectNum(maxCount) // 最大图片选择数量
                .minSelectNum(1) // 最小选择数量
                .imageSpanCount(4) // 每行显示个数
                .isReturnEmpty(true) // 未选择数据时点击按钮是否可以返回
                .closeAndroidQChangeWH(true) // 如果图片有旋转角度则使用此属性控制是否需要更改拼接后的图片的宽高
                .closeAndroidQChangeVideoWH(!SdkVersionUtils.checkedAndroid_Q()) // 同上，视频旋转问题，关闭其宽高对换
                .setRequestedOrientation(-1) // 屏幕方向
                .isOriginalImageControl(false) // 是否显示原图控制按钮
                .selectionMode(2) // 多选
                .isPreviewImage(true) // 是否可预览图片
                .isCamera(false) // 是否显示拍照按钮
                .isZoomAnim(true) // 图片列表点击 缩放效果
                .isEnableCrop(false) // 是否裁剪
                .isCompress(true) // 是否压缩
                .synOrAsy(true) // 压缩图片同步
                .isGif(false) // 是否显示gif图片
                .isOpenClickSound(false) // 拍照是否开启声音
                .selectionData(mData) // 传入已选图片
                .cutOutQuality(90) // 裁剪输出质量
                .minimumCompressSize(100) // 小于100kb的图片不压缩
                .forResult(188)
        }
    }

    /**
     * Views are inflated with the activity's inflater and not attached to the parent, which leaves
     * attaching to the RecyclerView.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AddImageHolder {
        val view =
            LayoutInflater.from(mAct).inflate(R.layout.item_add_image, parent, false)
        return AddImageHolder(view)
    }

    /**
     * Every cell holds the add layout, the delete icon and the image together; onBindViewHolder
     * switches their visibility to make an image cell or the add cell.
     */
    class AddImageHolder(view: View) : BaseViewHolder(view) {
        val addLayout: RelativeLayout = view.findViewById(R.id.rl_addImage)
        val deleteView: ImageView = view.findViewById(R.id.ivDel)
        val imageView: RoundImageView = view.findViewById(R.id.sdvImage)

    }
}
