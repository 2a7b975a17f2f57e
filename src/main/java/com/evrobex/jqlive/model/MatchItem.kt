/*
 * Parcels a match's id, state, time in milliseconds and both teams' scores. Each nullable number
 * is preceded by a 1 or 0 presence flag, so the reader can restore null instead of reading a
 * value.
 */
package com.evrobex.jqlive.model

import android.os.Parcel
import android.os.Parcelable

data class MatchItem(
    val aScore: String?, //客队得分
    val gtime: Long?,    //比赛时间   毫秒数
    val hScore: String?, //主队得分
    val matchId: Int?,   //比赛ID
    val state: Int?,     //状态
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MatchItem> {
            // Must follow writeToParcel's order: away score, flagged time, home score, flagged id,
            // flagged state. For example, a null matchId writes a single 0 and is read back as
            // null.
            override fun createFromParcel(parcel: Parcel) =
                MatchItem(
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readLong(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt()
                )

            override fun newArray(size: Int) = arrayOfNulls<MatchItem>(size)
        }
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(aScore)
        if (gtime == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(gtime)
        }
        out.writeString(hScore)
        // apply returns the non-null Int itself, so the elvis branch runs only when matchId is
        // null.
        matchId?.apply {
            out.writeInt(1)
            out.writeInt(this)
        } ?: out.writeInt(0)
        state?.apply {
            out.writeInt(1)
            out.writeInt(this)
        } ?: out.writeInt(0)
    }

    override fun describeContents(): Int = 0
}
