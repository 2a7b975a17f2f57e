/*
 * Makes a guessing question parcelable so it can be passed between Android components.
 * writeToParcel writes the fields in declaration order, and CREATOR.createFromParcel reads them
 * back in exactly that order, so a change to one side must be made on the other as well. Each
 * optionData entry is handed to OptionData's own writeToParcel and CREATOR, so that format must
 * match too.
 */
package com.evrobex.jqlive.model

import android.os.Parcel
import android.os.Parcelable

/**
 *  竞猜问题
 */
data class ProphesyListBeanItem(val id: String?,//竞猜问题id
                                var offTime: Long?,//截止时间
                                val optionData: List<OptionData>?,
                                var optionNum: Int?,
                                val optionType: Int?,
                                val title: String?,//标题
                                val yesNum: Int? ): Parcelable {

    /**
     * Nullable values are written as a 0/1 presence flag followed by the value
     */
    override fun writeToParcel(out: Parcel, flags: Int): Unit = with(out) {
        writeString(id)
        // offTime is a var, so it is copied into a local to let the null check smart-cast it to
        // Long.
        val offTime = this@ProphesyListBeanItem.offTime
        if (offTime == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeLong(offTime)
        }
        if (optionData == null) {
            writeInt(0)
        } else {
            writeInt(1)
            // The size is written before the items so the reader knows how many OptionData entries
            // follow. For example, two options are written as 1, 2, item, item.
            writeInt(optionData.size)
            for (item in optionData) {
                item.writeToParcel(out, flags)
            }
        }
        // Copied into a local for the same reason as offTime, since optionNum is also a var.
        val optionNum = this@ProphesyListBeanItem.optionNum
        if (optionNum == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(optionNum)
        }
        if (optionType == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(optionType)
        }
        // writeString carries null directly, so title and id need no presence flag.
        writeString(title)
        if (yesNum == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(yesNum)
        }
    }

    override fun describeContents() : Int = 0

    companion object CREATOR : Parcelable.Creator<ProphesyListBeanItem> {
        override fun createFromParcel(parcel: Parcel): ProphesyListBeanItem {
            //赋值 id
            val id_local : String? = parcel.readString()
            //截止时间
            val offTime_local : Long? = when(parcel.readInt()){
                // Any flag other than 0 counts as present, so the reader only tells 0 apart from
                // nonzero.
                0 -> null
                else -> {
                    parcel.readLong()
                }
            }
            val optionData_local : ArrayList<OptionData>? = when(parcel.readInt()){
                0 -> null
                else -> {
                    val size = parcel.readInt()
                    // The capacity is set to the written count. A list written as flag 1 with size
                    // 0 comes back as an empty list, not null.
                    val list = ArrayList<OptionData>(size)
                    for (i in 0 until size) {
                        list.add(OptionData.CREATOR.createFromParcel(parcel))
                    }
                    list
                }
            }
            val optionNum_local : Int? = when(parcel.readInt()){
                0 -> null
                else -> {
                    parcel.readInt()
                }
            }
            val optionType_local : Int? = when(parcel.readInt()){
                0 -> null
                else -> {
                    parcel.readInt()
                }
            }
            //标题
            val title_local : String? = parcel.readString()
            val yesNum_local : Int? = when(parcel.readInt()){
                0 -> null
                else -> {
                    parcel.readInt()
                }
            }
            return ProphesyListBeanItem(id_local, offTime_local,
                    optionData_local,
                    optionNum_local, optionType_local,
                    title_local,yesNum_local)
        }
        override fun newArray(size: Int): Array<ProphesyListBeanItem?> = arrayOfNulls(size)
    }
}
