/*
 * Carries two optional integers, home and away, through an Android Parcel: writeToParcel stores
 * each as a flag (0 for null, 1 otherwise) plus the value when present, and the Parcel constructor
 * reads them back in that same order.
 */
package com.evrobex.jqlive.activity.competitiondetails.bean

import android.os.Parcel
import android.os.Parcelable

data class TeamSupport(
    val home: Int?,
    val away: Int?
): Parcelable {
    /**
     * Example: home=3, away=null is stored as 1, 3, 0; the first flag 1 leads to reading 3, and
     * the second flag 0 yields null.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt()
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (home == null)
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(home)
        }
        if (away == null)
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(away)
        }
    }

    companion object CREATOR : Parcelable.Creator<TeamSupport> {
        override fun createFromParcel(parcel: Parcel): TeamSupport {
            return TeamSupport(parcel)
        }

        override fun newArray(size: Int): Array<TeamSupport?> {
            return arrayOfNulls(size)
        }
    }
}
