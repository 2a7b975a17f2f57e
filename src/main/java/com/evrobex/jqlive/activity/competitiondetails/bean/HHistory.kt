/*
 * Carries a nullable list of GameRaceMsgBean and a nullable MeterBean across an Android Parcel.
 * writeToParcel emits the fields in a fixed order, and CREATOR.createFromParcel reads them back in
 * that same order, so both sides must change together.
 */
package com.evrobex.jqlive.activity.competitiondetails.bean

import android.os.Parcel
import android.os.Parcelable

data class HHistory(val gamelist: List<GameRaceMsgBean>?, val tongji: MeterBean?) : Parcelable {

    // Nullable values are preceded by a 0/1 presence flag; lists also carry their size.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Copying the property into a local lets the null check smart-cast it. An empty list
        // writes flag 1 and size 0, so it reads back as an empty list, not null.
        val gamelist = gamelist
        if (gamelist == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(gamelist.size)
            for (item in gamelist) {
                item.writeToParcel(parcel, flags)
            }
        }
        val tongji = tongji
        if (tongji == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            tongji.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<HHistory> {
            override fun createFromParcel(parcel: Parcel): HHistory {
                val gamelist: ArrayList<GameRaceMsgBean>?
                if (parcel.readInt() == 0) {
                    gamelist = null
                } else {
                    // Example: two games and no tongji arrive as 1, 2, the two items, then 0.
                    val size = parcel.readInt()
                    gamelist = ArrayList(size)
                    for (i in 0 until size) {
                        gamelist.add(GameRaceMsgBean.CREATOR.createFromParcel(parcel))
                    }
                }
                // Any nonzero flag counts as present; only 0 yields null.
                val tongji = if (parcel.readInt() != 0) MeterBean.CREATOR.createFromParcel(parcel) else null
                return HHistory(gamelist, tongji)
            }

            override fun newArray(size: Int): Array<HHistory?> {
                return arrayOfNulls(size)
            }
        }
    }
}
