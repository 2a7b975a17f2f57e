/*
 * Carries a match's team names, date, day and league as nullable strings that can be written to
 * and rebuilt from an Android Parcel.
 */
package com.evrobex.jqlive.activity.competitiondetails.bean

import android.os.Parcel
import android.os.Parcelable

data class RaceMsg(
        val a_name: String?,
        val date: String?,  // 时间
        val day: String?,
        val h_name: String?,
        val union: String?  // 联赛

) : Parcelable {
        constructor(p: Parcel) : this(
                p.readString(),
                p.readString(),
                p.readString(),
                p.readString(),
                p.readString()
        )

        /**
         * The write order must match the read order in the Parcel constructor; swapping two lines
         * silently swaps those fields on the receiving side.
         */
        override fun writeToParcel(p: Parcel, flags: Int) {
                p.writeString(a_name)
                p.writeString(date)
                p.writeString(day)
                p.writeString(h_name)
                p.writeString(union)
        }

        override fun describeContents(): Int {
                return 0
        }

        /**
         * Naming the companion CREATOR gives the static field Android looks up when unparcelling.
         */
        companion object CREATOR : Parcelable.Creator<RaceMsg> {
                override fun createFromParcel(parcel: Parcel): RaceMsg {
                        return RaceMsg(parcel)
                }

                override fun newArray(size: Int): Array<RaceMsg?> {
                        return arrayOfNulls(size)
                }
        }
}
