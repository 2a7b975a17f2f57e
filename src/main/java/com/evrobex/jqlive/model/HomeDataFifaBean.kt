/*
 * Wraps a list of Ranking entries and an updatedAt string for Parcel transfer, written as the
 * ranking count, each ranking, and then the string.
 */
package com.evrobex.jqlive.model

import android.os.Parcel
import android.os.Parcelable

import java.util.ArrayList

data class HomeDataFifaBean (
    val rankings: List<Ranking>,
    val updatedAt: String
):Parcelable{
    companion object CREATOR : Parcelable.Creator<HomeDataFifaBean> {
        override fun createFromParcel(parcel: Parcel): HomeDataFifaBean {
            // The !! throws NullPointerException if the parcel holds a null string at that
            // position, because updatedAt is non-null; writeToParcel always writes this non-null
            // field.
            return HomeDataFifaBean(
                parcel.readInt().let { count ->
                    ArrayList<Ranking>(count).apply {
                        repeat(count) { add(Ranking.CREATOR.createFromParcel(parcel)) }
                    }
                }, parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<HomeDataFifaBean?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(rankings.size)
        for (ranking in rankings) {
            ranking.writeToParcel(parcel, flags)
        }
        parcel.writeString(updatedAt)
    }

}
