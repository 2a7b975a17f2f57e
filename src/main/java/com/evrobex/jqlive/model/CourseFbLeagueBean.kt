/*
 * A list of CourseFbLeagueBeanItem that is also Parcelable, but its parcel form holds only one
 * marker int and no elements.
 */
package com.evrobex.jqlive.model

import android.os.Parcel
import android.os.Parcelable

class CourseFbLeagueBean : ArrayList<CourseFbLeagueBeanItem>(), Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CourseFbLeagueBean> {
            override fun createFromParcel(parcel: Parcel): CourseFbLeagueBean {
                // Reads back the marker that writeToParcel wrote and returns an empty list,
                // whatever the instance held when it was parceled.
                parcel.readInt()
                return CourseFbLeagueBean()
            }

            override fun newArray(size: Int): Array<CourseFbLeagueBean?> {
                return arrayOfNulls(size)
            }

        }
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    override fun describeContents(): Int {
        return 0
    }

}
