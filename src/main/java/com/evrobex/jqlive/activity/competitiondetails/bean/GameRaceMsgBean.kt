/*
 * Represents one past game with nine string fields and moves it through Parcels when passing it
 * between screens. The secondary constructor is the read side of writeToParcel, and the CREATOR
 * companion exposes it to the platform. As a data class, its equality and copies cover all nine
 * fields.
 */
package com.evrobex.jqlive.activity.competitiondetails.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * One past game in the head-to-head / recent-form lists (HHistory, VHistory, AHistory) of the
 * match analysis.
 */
data class GameRaceMsgBean(
        val date: String?,  // 时间
        val union: String?,  // 联赛
        val h_name: String?,
        val a_name: String?,
        val h_teamid: String?,
        val score: String?,
        val half_score: String?,
        val handcp: String?,
        val rangqiu_win: String?  // 让球结果: "1" 赢, "0" 走, "-1" 输
) : Parcelable {
        /**
         * Reads fields in the exact order writeToParcel writes them; reordering either side shifts
         * every value.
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
                p.readString()
        )

        /**
         * Writes date, union, h_name, a_name, h_teamid, score, half_score, handcp and rangqiu_win
         * in turn; a field added to the class must be appended here and read in the constructor at
         * the same position.
         */
        override fun writeToParcel(p: Parcel, flags: Int) {
                p.writeString(date)
                p.writeString(union)
                p.writeString(h_name)
                p.writeString(a_name)
                p.writeString(h_teamid)
                p.writeString(score)
                p.writeString(half_score)
                p.writeString(handcp)
                // rangqiu_win keeps its raw text, so "1", "0" and "-1" arrive just as written.
                p.writeString(rangqiu_win)
        }

        /**
         * 0: no file descriptors are written.
         */
        override fun describeContents(): Int {
                return 0
        }

        /**
         * A companion named CREATOR compiles to the static field that Parcel readers require.
         */
        companion object CREATOR : Parcelable.Creator<GameRaceMsgBean> {
                override fun createFromParcel(parcel: Parcel): GameRaceMsgBean {
                        return GameRaceMsgBean(parcel)
                }

                override fun newArray(size: Int): Array<GameRaceMsgBean?> {
                        return arrayOfNulls(size)
                }
        }
}
