/*
 * Holds a team's id, logo, name and a mutable sort number, and implements Parcelable by hand with
 * a matching write and read order.
 */
package com.evrobex.jqlive.model

import android.os.Parcel
import android.os.Parcelable

data class TeamTech(
    val teamId: String?,
    val teamLogo: String?,
    val teamName: String?,
    var sortNum: String?
)  : Parcelable {

    /**
     * The write order here must match createFromParcel, which reads the values back by position
     * only.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(teamId)
        parcel.writeString(teamLogo)
        parcel.writeString(teamName)
        parcel.writeString(sortNum)
    }

    /**
     * Returns 0 because only strings are written and no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TeamTech> {
        override fun createFromParcel(parcel: Parcel): TeamTech {
            return TeamTech(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString())
        }

        override fun newArray(size: Int): Array<TeamTech?> {
            return arrayOfNulls(size)
        }
    }
}
