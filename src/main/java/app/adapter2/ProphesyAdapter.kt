/*
 * Renders prediction cards in three layouts: type 2 has left and right options, type 3 adds a
 * center option, and type 4 adds a second left/right row. Each bind computes the seconds until the
 * card's offTime against server-adjusted time and chooses an open state with a countdown or a
 * closed state. A card with a recorded pick (optionNum > 0) highlights only the matching option in
 * yellow with gold and brown text. Unpicked cards are blue while open and gray once closed. Taps
 * on option containers reach the adapter's child click listener, and ProphesyMultiItem ties each
 * bean to its layout type.
 */
package app.adapter2

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.widget.LinearLayout
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.foalser.info.bd.R
import com.evrobex.jqlive.model.ProphesyListBeanItem
import app.net.NetworkApi

class ProphesyAdapter : BaseMultiItemQuickAdapter<ProphesyAdapter.ProphesyMultiItem, BaseViewHolder>() {
    /**
     * Types 2, 3 and 4 map to the three layouts, and ProphesyMultiItem.itemType is expected to use
     * one of these values.
     */
    init {
        addItemType(2, R.layout.item_prophesy_play_2)
        addItemType(3, R.layout.item_prophesy_play_3)
        addItemType(4, R.layout.item_prophesy_play_4)
        // These ids cover every option container across the three layouts, so taps on any option
        // go to the child click listener.
        addChildClickViewIds(
            R.id.llLeft,
            R.id.llRight,
            R.id.llCenter,
            R.id.llLeft1,
            R.id.llRight1
        )
    }

    /**
     * Blue and dark blue mark open, unpicked options. Gray and light gray mark closed or
     * non-matching ones. Gold and brown mark the picked option's name and value.
     */
    val blueColor = Color.parseColor("#4F90F9")
    val grayColor = Color.parseColor("#999999")
    val darkBlueColor = Color.parseColor("#0048B9")
    val lightGrayColor = Color.parseColor("#C1C1C1")
    val goldColor = Color.parseColor("#9C6600")
    val brownColor = Color.parseColor("#AC762C")

    override fun convert(holder: BaseViewHolder, item: ProphesyMultiItem) {
        // The three backgrounds are rebuilt on every bind, so each row gets its own instances,
        // though within one row the same instance is set on several containers. Yellow and gray
        // repeat one color, so their gradient is flat.
        val lightYellowDrawable = GradientDrawable()
        lightYellowDrawable.setShape(GradientDrawable.RECTANGLE)
        lightYellowDrawable.cornerRadius = 10f
        lightYellowDrawable.colors = intArrayOf(
            Color.parseColor("#FFE8AD"), Color.parseColor("#FFE8AD"),
            Color.parseColor("#FFE8AD")
        )
        lightYellowDrawable.gradientType = GradientDrawable.LINEAR_GRADIENT
        lightYellowDrawable.orientation = GradientDrawable.Orientation.BOTTOM_TOP

        val lightBlueDrawable = GradientDrawable()
        lightBlueDrawable.setShape(GradientDrawable.RECTANGLE)
        lightBlueDrawable.cornerRadius = 10f
        lightBlueDrawable.colors = intArrayOf(
            Color.parseColor("#EBEEFC"), Color.parseColor("#F4F7FF")
        )
        lightBlueDrawable.gradientType = GradientDrawable.LINEAR_GRADIENT
        lightBlueDrawable.orientation = GradientDrawable.Orientation.BOTTOM_TOP

        val lightGrayDrawable = GradientDrawable()
        lightGrayDrawable.setShape(GradientDrawable.RECTANGLE)
        lightGrayDrawable.cornerRadius = 10f
        lightGrayDrawable.colors = intArrayOf(
            Color.parseColor("#F7F7F7"), Color.parseColor("#F7F7F7")
        )
        lightGrayDrawable.gradientType = GradientDrawable.LINEAR_GRADIENT
        lightGrayDrawable.orientation = GradientDrawable.Orientation.BOTTOM_TOP

        val bean = item.data
        //剩余时间
        val diff = (bean.offTime ?: 0L) - ((System.currentTimeMillis() + NetworkApi.timeOffset) / 1000L)
        // Example: diff 3725 gives hour 1, minute 125/60 = 2 and second 5, which formats as
        // 01:02:05. Hours do not wrap at 24, so 100 hours prints 100:..., and diff 0 still builds
        // 00:00:00.
        val timeString = if (diff < 0) "已截止" else {
            var time = ""
            val hour = diff / 3600L
            if (hour < 10) {
                time += "0$hour:"
            } else {
                time += "$hour:"
            }
            val minute = (diff % 3600L) / 60L
            if (minute < 10) {
                time += "0$minute:"
            } else {
                time += "$minute:"
            }
            val second = diff % 60L
            if (second < 10) {
                time += "0$second"
            } else {
                time += "${second}"
            }
            time
        }
        val llRight = holder.getView<LinearLayout>(R.id.llRight)
        val llLeft = holder.getView<LinearLayout>(R.id.llLeft)

        // Index 0 is always the left option, so a present optionData is expected to hold at least
        // one entry.
        val leftOption = bean.optionData?.get(0)
        // The right option is at index 1 for two options and at index 2 for three, since index 1
        // is the center. It is at index 1 for four, since indexes 2 and 3 form the second row. Any
        // other size, or a null list, yields null.
        val rightOption = when (bean.optionData?.size) {
            2 -> {
                bean.optionData[1]
            }

            3 -> {
                bean.optionData[2]
            }

            4 -> {
                bean.optionData[1]
            }

            else -> {
                null
            }
        }

        holder.setText(R.id.tvTitle, bean.title)
        holder.setText(R.id.tvLeftName, leftOption?.content)
        holder.setText(R.id.tvLeftValue, leftOption?.rate)
        holder.setText(R.id.tvRightName, rightOption?.content)
        holder.setText(R.id.tvRightValue, rightOption?.rate)
        // Type 3 reads index 1 and type 4 reads indexes 2 and 3, so the data for those types must
        // be at least that long.
        when (item.itemType) {
            3 -> {
                holder.setText(R.id.tvCenterName, bean.optionData?.get(1)?.content)
                holder.setText(R.id.tvCenterValue, bean.optionData?.get(1)?.rate)
            }

            4 -> {
                holder.setText(R.id.tvLeftName1, bean.optionData?.get(2)?.content)
                holder.setText(R.id.tvLeftValue1, bean.optionData?.get(2)?.rate)
                holder.setText(R.id.tvRightName1, bean.optionData?.get(3)?.content)
                holder.setText(R.id.tvRightValue1, bean.optionData?.get(3)?.rate)
            }
        }

        // The card is open only while yesNum is 0 and diff is positive, so diff 0 counts as
        // closed. In the closed branch, yesNum -1 selects a separate label from every other closed
        // state.
        if (bean.yesNum == 0 && diff > 0) {//还未截止
            holder.setText(R.id.tvTime, "截止时间 $timeString")
            holder.setTextColor(R.id.tvTime, blueColor)
            holder.setBackgroundColor(R.id.vTag, darkBlueColor)
        } else {
            //已截止
            holder.setText(R.id.tvTime, if (bean.yesNum == -1) "流局" else "已截止")
            holder.setTextColor(R.id.tvTime, grayColor)
            holder.setBackgroundColor(R.id.vTag, lightGrayColor)
        }
        // A null optionNum counts as 0, meaning no pick. With a pick, each container is compared
        // by num: the match gets the yellow background with gold name and brown value, and every
        // other option gets gray, whether or not the card is still open.
        if ((bean.optionNum ?: 0) > 0) {//已经选择过玩法的
            llLeft.background = if (bean.optionNum == leftOption?.num) {
                lightYellowDrawable
            } else {
                lightGrayDrawable
            }
            llRight.background = if (bean.optionNum == rightOption?.num) {
                lightYellowDrawable
            } else {
                lightGrayDrawable
            }
            holder.setTextColor(
                R.id.tvLeftName,
                if (bean.optionNum == leftOption?.num) goldColor else grayColor
            )
            holder.setTextColor(
                R.id.tvLeftValue,
                if (bean.optionNum == leftOption?.num) brownColor else grayColor
            )
            holder.setTextColor(
                R.id.tvRightName,
                if (bean.optionNum == rightOption?.num) goldColor else grayColor
            )
            holder.setTextColor(
                R.id.tvRightValue,
                if (bean.optionNum == rightOption?.num) brownColor else grayColor
            )
            // Only types 3 and 4 have extra containers, so only those branches look them up; type
            // 2 needs nothing more.
            when (item.itemType) {
                3 -> {
                    val llCenter = holder.getView<LinearLayout>(R.id.llCenter)
                    val centerOption = bean.optionData?.get(1)
                    llCenter.background = if (bean.optionNum == centerOption?.num) {
                        lightYellowDrawable
                    } else {
                        lightGrayDrawable
                    }
                    holder.setTextColor(
                        R.id.tvCenterName,
                        if (bean.optionNum == centerOption?.num) goldColor else grayColor
                    )
                    holder.setTextColor(
                        R.id.tvCenterValue,
                        if (bean.optionNum == centerOption?.num) brownColor else grayColor
                    )
                }

                4 -> {
                    val llLeft1 = holder.getView<LinearLayout>(R.id.llLeft1)
                    val llRight1 = holder.getView<LinearLayout>(R.id.llRight1)

                    val leftOption1 = bean.optionData?.get(2)
                    val rightOption1 = bean.optionData?.get(3)

                    llLeft1.background = if (bean.optionNum == leftOption1?.num) {
                        lightYellowDrawable
                    } else {
                        lightGrayDrawable
                    }
                    llRight1.background = if (bean.optionNum == rightOption1?.num) {
                        lightYellowDrawable
                    } else {
                        lightGrayDrawable
                    }
                    holder.setTextColor(
                        R.id.tvLeftName1,
                        if (bean.optionNum == leftOption1?.num) goldColor else grayColor
                    )
                    holder.setTextColor(
                        R.id.tvLeftValue1,
                        if (bean.optionNum == leftOption1?.num) brownColor else grayColor
                    )
                    holder.setTextColor(
                        R.id.tvRightName1,
                        if (bean.optionNum == rightOption1?.num) goldColor else grayColor
                    )
                    holder.setTextColor(
                        R.id.tvRightValue1,
                        if (bean.optionNum == rightOption1?.num) brownColor else grayColor
                    )
                }
            }
        } else {//还没有玩过
            // This is the same open test as the timer block above, so an unpicked card shows blue
            // exactly while its countdown text is shown.
            val activate = diff > 0 && bean.yesNum == 0
            llLeft.background = if (activate) {
                lightBlueDrawable
            } else {
                lightGrayDrawable
            }
            llRight.background = if (activate) {
                lightBlueDrawable
            } else {
                lightGrayDrawable
            }
            holder.setTextColor(R.id.tvLeftName, if (activate) darkBlueColor else grayColor)
            holder.setTextColor(R.id.tvLeftValue, if (activate) darkBlueColor else grayColor)
            holder.setTextColor(R.id.tvRightName, if (activate) darkBlueColor else grayColor)
            holder.setTextColor(R.id.tvRightValue, if (activate) darkBlueColor else grayColor)
            when (item.itemType) {
                3 -> {
                    val llCenter = holder.getView<LinearLayout>(R.id.llCenter)
                    llCenter.background = if (activate) lightBlueDrawable else lightGrayDrawable
                    holder.setTextColor(R.id.tvCenterName, if (activate) darkBlueColor else grayColor)
                    holder.setTextColor(R.id.tvCenterValue, if (activate) darkBlueColor else grayColor)
                }

                4 -> {
                    val llLeft1 = holder.getView<LinearLayout>(R.id.llLeft1)
                    val llRight1 = holder.getView<LinearLayout>(R.id.llRight1)
                    llLeft1.background = if (activate) lightBlueDrawable else lightGrayDrawable
                    llRight1.background = if (activate) lightBlueDrawable else lightGrayDrawable
                    holder.setTextColor(R.id.tvLeftName1, if (activate) darkBlueColor else grayColor)
                    holder.setTextColor(R.id.tvLeftValue1, if (activate) darkBlueColor else grayColor)
                    holder.setTextColor(
                        R.id.tvRightName1,
                        if (activate) darkBlueColor else grayColor
                    )
                    holder.setTextColor(
                        R.id.tvRightValue1,
                        if (activate) darkBlueColor else grayColor
                    )
                }
            }
        }
    }

    /**
     * Pairs one ProphesyListBeanItem with a layout type chosen by whoever builds the list; the
     * type, not the option count, decides which extra views convert fills.
     */
    class ProphesyMultiItem(override val itemType: Int, val data: ProphesyListBeanItem) :
        MultiItemEntity
}
