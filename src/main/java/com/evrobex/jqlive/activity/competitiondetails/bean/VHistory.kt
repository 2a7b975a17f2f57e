/*
 * Pairs an optional list of GameRaceMsgBean entries with an optional MeterBean and moves them
 * through an Android Parcel using 0/1 presence flags, with the list further prefixed by its size.
 */
package com.evrobex.jqlive.activity.competitiondetails.bean

import android.os.Parcel
import android.os.Parcelable

data class VHistory(
    val gamelist: MutableList<GameRaceMsgBean>?,
    val tongji: MeterBean?
): Parcelable {
    /**
     * For a gamelist of two entries the parcel holds 1, 2, entry, entry; an empty list gives 1, 0
     * and comes back as an empty ArrayList, not null.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else {
            val size = parcel.readInt()
            // Capacity is preset to the size just read.
            ArrayList<GameRaceMsgBean>(size).apply {
                repeat(size) { add(GameRaceMsgBean.CREATOR.createFromParcel(parcel)) }
            }
        },
        if (parcel.readInt() == 0) null else MeterBean.CREATOR.createFromParcel(parcel)
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (gamelist == null)
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(gamelist.size)
            for (foo in gamelist) {
                foo.writeToParcel(parcel, flags)
            }
        }
        if (tongji == null)
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            tongji.writeToParcel(parcel,flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<VHistory> {
        override fun createFromParcel(parcel: Parcel): VHistory {
            return VHistory(parcel)
        }

        override fun newArray(size: Int): Array<VHistory?> {
            return arrayOfNulls(size)
        }
    }
}
