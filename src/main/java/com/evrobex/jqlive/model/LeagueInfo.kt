/*
 * Holds a league's id, type, rule text and list of year strings. It parcels them as two ints, a
 * string and a string list, in that exact order.
 */
package com.evrobex.jqlive.model

import android.os.Parcel
import android.os.Parcelable

data class LeagueInfo(
    val leagueId: Int,
    val leagueType: Int,
    val rule: String,
    val year: List<String>
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<LeagueInfo> {
        override fun createFromParcel(parcel: Parcel): LeagueInfo {
            // Values are read in constructor order, which matches writeToParcel. A null rule or
            // year list in the parcel makes the !! assertions throw.
            return LeagueInfo(
                parcel.readInt(), parcel.readInt(), parcel.readString()!!,
                parcel.createStringArrayList()!!
            )
        }

        override fun newArray(size: Int): Array<LeagueInfo?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(leagueId)
        parcel.writeInt(leagueType)
        parcel.writeString(rule)
        parcel.writeStringList(year)
    }
}
