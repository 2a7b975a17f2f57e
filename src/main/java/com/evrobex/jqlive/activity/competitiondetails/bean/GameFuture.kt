/*
 * Holds two nullable lists of RaceMsg records, away and home, and writes them to and reads them
 * from an Android Parcel. The write side emits away before home, and the read side consumes them
 * in that order; each item is handed to RaceMsg's own parcel code.
 */
package com.evrobex.jqlive.activity.competitiondetails.bean

import android.os.Parcel
import android.os.Parcelable

data class GameFuture(
    val away: List<RaceMsg>?,
    val home: List<RaceMsg>?
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Each list: presence flag (0 = null), then size and items
        if (away == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Writing the size first lets createFromParcel know how many RaceMsg records follow;
            // an empty list writes 1, 0 and no items.
            parcel.writeInt(away.size)
            for (item in away) {
                item.writeToParcel(parcel, flags)
            }
        }
        if (home == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(home.size)
            for (item in home) {
                item.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GameFuture> {
        override fun createFromParcel(parcel: Parcel): GameFuture {
            // Kotlin evaluates these arguments left to right, so the first block consumes the away
            // data and the second the home data, matching the write order.
            return GameFuture(
                if (parcel.readInt() == 0) {
                    null
                } else {
                    val size = parcel.readInt()
                    val list = ArrayList<RaceMsg>(size)
                    for (i in 0 until size) {
                        list.add(RaceMsg.CREATOR.createFromParcel(parcel))
                    }
                    list
                },
                if (parcel.readInt() == 0) {
                    null
                } else {
                    val size = parcel.readInt()
                    val list = ArrayList<RaceMsg>(size)
                    for (i in 0 until size) {
                        list.add(RaceMsg.CREATOR.createFromParcel(parcel))
                    }
                    list
                }
            )
        }

        override fun newArray(size: Int): Array<GameFuture?> {
            return arrayOfNulls(size)
        }
    }
}
