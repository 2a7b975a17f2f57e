/*
 * Holds three optional ScoreBean lists (away, home and total) and moves them through a Parcel.
 * Each list is written as a presence flag and then, when present, its size and its elements, in
 * the order away, home, total. createFromParcel repeats that layout, so reordering either side
 * shifts every later read.
 */
package com.evrobex.jqlive.model

import android.os.Parcel
import android.os.Parcelable

import java.util.ArrayList

data class HomeDataFbLeagueBean(
    val awayScore: List<ScoreBean>?,
    val homeScore: List<ScoreBean>?,
    val totalScore: List<ScoreBean>?
) :
    Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A null list writes only flag 0 with no size, so null and empty differ in the parcel: an
        // empty list writes 1 and then 0.
        if (awayScore == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(awayScore.size)
            for (score in awayScore) {
                score.writeToParcel(parcel, flags)
            }
        }
        if (homeScore == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(homeScore.size)
            for (score in homeScore) {
                score.writeToParcel(parcel, flags)
            }
        }
        if (totalScore == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(totalScore.size)
            for (score in totalScore) {
                score.writeToParcel(parcel, flags)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<HomeDataFbLeagueBean> {
        override fun createFromParcel(parcel: Parcel): HomeDataFbLeagueBean {
            // Kotlin evaluates constructor arguments left to right, so these reads follow the
            // away, home, total write order. For example, the ints 1, 2, two beans, 0, 1, 0 yield
            // two away scores, a null home list and an empty total list.
            return HomeDataFbLeagueBean(
                if (parcel.readInt() == 0) null else parcel.readInt().let { count ->
                    ArrayList<ScoreBean>(count).apply {
                        repeat(count) { add(ScoreBean.CREATOR.createFromParcel(parcel)) }
                    }
                },
                if (parcel.readInt() == 0) null else parcel.readInt().let { count ->
                    ArrayList<ScoreBean>(count).apply {
                        repeat(count) { add(ScoreBean.CREATOR.createFromParcel(parcel)) }
                    }
                },
                if (parcel.readInt() == 0) null else parcel.readInt().let { count ->
                    ArrayList<ScoreBean>(count).apply {
                        repeat(count) { add(ScoreBean.CREATOR.createFromParcel(parcel)) }
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<HomeDataFbLeagueBean?> {
            return arrayOfNulls(size)
        }
    }
}
