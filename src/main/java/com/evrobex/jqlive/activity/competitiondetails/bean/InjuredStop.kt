/*
 * Moves the home and away lists of InjuredStopBean entries through an Android Parcel. Each list is
 * written as a presence flag, then its size, then each entry through its own writeToParcel.
 * createFromParcel reads home completely before away, because Parcel reads are positional and must
 * follow the write order.
 */
package com.evrobex.jqlive.activity.competitiondetails.bean

import android.os.Parcel
import android.os.Parcelable

data class InjuredStop(val home: List<InjuredStopBean>?, val away: List<InjuredStopBean>?) : Parcelable {

    // Each list is preceded by a 0/1 presence flag and its size.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The local copy allows a smart cast after the null check. An empty list writes 1 then 0
        // and reads back as an empty list.
        val home = home
        if (home == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(home.size)
            for (item in home) {
                item.writeToParcel(parcel, flags)
            }
        }
        val away = away
        if (away == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(away.size)
            for (item in away) {
                item.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<InjuredStop> {
            override fun createFromParcel(parcel: Parcel): InjuredStop {
                val home: ArrayList<InjuredStopBean>?
                if (parcel.readInt() == 0) {
                    home = null
                } else {
                    val size = parcel.readInt()
                    home = ArrayList(size)
                    // Each entry consumes exactly the long and four strings its writeToParcel
                    // wrote, which leaves the parcel at the next entry.
                    for (i in 0 until size) {
                        home.add(InjuredStopBean.CREATOR.createFromParcel(parcel))
                    }
                }
                // Away stays null unless its flag is nonzero, the same outcome as the home branch.
                var away: ArrayList<InjuredStopBean>? = null
                if (parcel.readInt() != 0) {
                    val size = parcel.readInt()
                    away = ArrayList(size)
                    for (i in 0 until size) {
                        away.add(InjuredStopBean.CREATOR.createFromParcel(parcel))
                    }
                }
                return InjuredStop(home, away)
            }

            override fun newArray(size: Int): Array<InjuredStop?> {
                return arrayOfNulls(size)
            }
        }
    }
}
