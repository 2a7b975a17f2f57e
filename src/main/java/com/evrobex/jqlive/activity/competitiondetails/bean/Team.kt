/*
 * Holds the away and home team names and makes them Parcelable, so they can be written to and
 * rebuilt from a Parcel.
 */
package com.evrobex.jqlive.activity.competitiondetails.bean

import android.os.Parcel
import android.os.Parcelable

data class Team(
        val away: String?,  // 客队名
        val home: String?   // 主队名

) : Parcelable {
        constructor(p: Parcel) : this(
                // 初始化函数
                p.readString(),
                p.readString()
        )

        /**
         * Away is written first and home second, the same order the Parcel constructor reads them;
         * either may be null.
         */
        override fun writeToParcel(p: Parcel, flags: Int) {
                // 把对象写回去
                p.writeString(away)
                p.writeString(home)
        }

        override fun describeContents(): Int {
                return 0
        }

        companion object CREATOR : Parcelable.Creator<Team> {
                override fun createFromParcel(parcel: Parcel): Team {
                        return Team(parcel)
                }

                override fun newArray(size: Int): Array<Team?> {
                        return arrayOfNulls(size)
                }
        }
}
