/*
 * Bundles sixteen nullable strings, labelled by their comments as each side's win rate, goals
 * scored and conceded, wins, draws, losses, points and rank, and makes them Parcelable. The Parcel
 * constructor and writeToParcel work as a pair that must list the fields in the same order.
 */
package com.evrobex.jqlive.activity.competitiondetails.bean

import android.os.Parcel
import android.os.Parcelable

data class TeamDetail(
        val a_winrate: String?, // 客队胜率
        val h_winrate: String?, // 主队胜率
        val a_de: String?,  // 客队进球
        val a_fu: String?,  // 客队负
        val a_jif: String?, // 客队积分
        val a_paim: String?,    // 客队排名
        val a_ping: String?,    // 客队平
        val a_sheng: String?,   // 客队胜
        val a_shi: String?,     // 客队失球
        val h_de: String?,  // 主队进球
        val h_fu: String?,  // 主队负
        val h_jif: String?, // 主队积分
        val h_paim: String?,    // 主队排名
        val h_ping: String?,    // 主队平
        val h_sheng: String?,   // 主队胜

        val h_shi: String?      // 主队失球

) : Parcelable {
        /**
         * Reads are positional: the sixteen readString calls fill the parameters in declaration
         * order, both win rates first, then the away block, then the home block.
         */
        constructor(p: Parcel) : this(
                p.readString(),
                p.readString(),
                p.readString(),
                p.readString(),
                p.readString(),
                p.readString(),
                p.readString(),
                p.readString(),
                p.readString(),
                p.readString(),
                p.readString(),
                p.readString(),
                p.readString(),
                p.readString(),
                p.readString(),
                p.readString()
        )

        /**
         * Adding, removing or reordering a field means changing this list, the readString list and
         * the parameter list together. Because every field is a string, a reordering shifts values
         * into the wrong fields without any type error.
         */
        override fun writeToParcel(p: Parcel, flags: Int) {
                p.writeString(a_winrate)
                p.writeString(h_winrate)
                p.writeString(a_de)
                p.writeString(a_fu)
                p.writeString(a_jif)
                p.writeString(a_paim)
                p.writeString(a_ping)
                p.writeString(a_sheng)
                p.writeString(a_shi)
                p.writeString(h_de)
                p.writeString(h_fu)
                p.writeString(h_jif)
                p.writeString(h_paim)
                p.writeString(h_ping)
                p.writeString(h_sheng)
                p.writeString(h_shi)
        }

        override fun describeContents(): Int {
                return 0
        }

        /**
         * Android finds this object through the static CREATOR field when rebuilding a TeamDetail.
         */
        companion object CREATOR : Parcelable.Creator<TeamDetail> {
                override fun createFromParcel(parcel: Parcel): TeamDetail {
                        return TeamDetail(parcel)
                }

                override fun newArray(size: Int): Array<TeamDetail?> {
                        return arrayOfNulls(size)
                }
        }
}
