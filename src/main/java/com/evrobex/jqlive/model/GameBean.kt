/*
 * Packs a pairing of an away and a home team, with its MatchItem list and winning team id, into a
 * Parcel and rebuilds it. createFromParcel must read the fields in exactly the order writeToParcel
 * writes them, with each nullable int or the list preceded by its flag. A Parcel has no field
 * names, only a running read position, so one missed or extra read shifts every later field.
 */
package com.evrobex.jqlive.model

import android.os.Parcel
import android.os.Parcelable

data class GameBean(
    val awayId: Int?,
    val awayLogo: String?,
    val awayName: String?,
    val homeId: Int?,
    val homeLogo: String?,
    val homeName: String?,
    val match: List<MatchItem>?,
    val winTeamId: Int?
) : Parcelable {
    // Nullable ints and the list are written with a leading 0/1 presence flag.
    override fun writeToParcel(parcel: Parcel, flags: Int) {

        if (awayId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Example: awayId 5 writes 1 then 5, while null writes only 0, so the reader takes one
            // int, not two.
            parcel.writeInt(awayId)
        }
        parcel.writeString(awayLogo)
        parcel.writeString(awayName)
        if (homeId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(homeId)
        }
        parcel.writeString(homeLogo)
        parcel.writeString(homeName)

        if (match == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(match.size)
            // Each MatchItem writes its own fields inline after the size, so MatchItem's reader
            // must take exactly what its writer puts.
            match.forEach { match1 -> match1.writeToParcel(parcel, flags) }
        }

        if (winTeamId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(winTeamId)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GameBean> {
        override fun createFromParcel(parcel: Parcel): GameBean {
            return GameBean(
                parcel.readInt().let { if (it==0) null else parcel.readInt() },
                parcel.readString(),
                parcel.readString(),
                parcel.readInt().let { if (it==0) null else parcel.readInt() },
                parcel.readString(),
                parcel.readString(),
                parcel.readInt().let {
                    // Any flag other than 0 means a size follows, e.g. 1 and 2, then two MatchItem
                    // records.
                    if (it==0) null else {
                        val count = parcel.readInt()
                        ArrayList<MatchItem>(count).apply {
                            repeat(count) { add(MatchItem.CREATOR.createFromParcel(parcel)) }
                        }
                    }
                },
                parcel.readInt().let { if (it==0) null else parcel.readInt() }
            )
        }

        override fun newArray(size: Int): Array<GameBean?> {
            return arrayOfNulls(size)
        }
    }

}
