/*
 * Holds a list of HomeDataBkLeagueBeanItem values and makes it Parcelable by writing one int
 * marker, which CREATOR reads back before it returns a new empty list.
 */
package com.evrobex.jqlive.model

import android.os.Parcel
import android.os.Parcelable

class HomeDataBkLeagueBean : ArrayList<HomeDataBkLeagueBeanItem>(), Parcelable {
    // Only a marker is parceled; the list contents are not preserved
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<HomeDataBkLeagueBean> {
            override fun createFromParcel(parcel: Parcel): HomeDataBkLeagueBean {
                // Reading the marker keeps the parcel's read position in step with what
                // writeToParcel wrote.
                parcel.readInt()
                return HomeDataBkLeagueBean()
            }

            override fun newArray(size: Int): Array<HomeDataBkLeagueBean?> {
                return arrayOfNulls(size)
            }
        }
    }

}
