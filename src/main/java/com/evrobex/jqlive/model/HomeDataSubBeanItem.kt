/*
 * Holds a named set of away, home and total score lists and carries it through an Android Parcel.
 * writeToParcel and CREATOR.createFromParcel must use the same order: away list, home list, name,
 * then total list. Each list item is written and read by ScoreBean's own parcel code.
 */
package com.evrobex.jqlive.model

import android.os.Parcel
import android.os.Parcelable

data class HomeDataSubBeanItem(
    val awayScore: List<ScoreBean>,
    val homeScore: List<ScoreBean>,
    val name: String,
    val totalScore: List<ScoreBean>
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<HomeDataSubBeanItem> {
        override fun createFromParcel(parcel: Parcel): HomeDataSubBeanItem {
            // Each list is stored as its size followed by the items
            val awayCount = parcel.readInt()
            val awayScore = ArrayList<ScoreBean>(awayCount).apply {
                for (i in 0 until awayCount) add(ScoreBean.CREATOR.createFromParcel(parcel))
            }
            val homeCount = parcel.readInt()
            val homeScore = ArrayList<ScoreBean>(homeCount).apply {
                for (i in 0 until homeCount) add(ScoreBean.CREATOR.createFromParcel(parcel))
            }
            // A null string in this slot makes the !! assertion throw. writeToParcel always writes
            // the non-null name, so a round trip keeps it.
            val name = parcel.readString()!!
            val totalCount = parcel.readInt()
            val totalScore = ArrayList<ScoreBean>(totalCount).apply {
                for (i in 0 until totalCount) add(ScoreBean.CREATOR.createFromParcel(parcel))
            }
            return HomeDataSubBeanItem(awayScore, homeScore, name, totalScore)
        }

        override fun newArray(size: Int): Array<HomeDataSubBeanItem?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Any change to this write order must be copied in createFromParcel, or reads land on the
     * wrong fields. For example, two away scores write a 2 and two ScoreBean records before the
     * home count.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(awayScore.size)
        for (bean in awayScore) {
            bean.writeToParcel(parcel, flags)
        }
        parcel.writeInt(homeScore.size)
        for (bean in homeScore) {
            bean.writeToParcel(parcel, flags)
        }
        parcel.writeString(name)
        parcel.writeInt(totalScore.size)
        for (bean in totalScore) {
            bean.writeToParcel(parcel, flags)
        }
    }
}
