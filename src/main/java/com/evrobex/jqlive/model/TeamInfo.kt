/*
 * Describes a team's profile, nine nullable strings plus a non-null integer id, and lets it travel
 * through a Parcel. Fields are written and read in constructor order, with teamId the only int
 * among the strings.
 */
package com.evrobex.jqlive.model

import android.os.Parcel
import android.os.Parcelable

data class TeamInfo(
    val areaCn: String?,
    val coachCn: String?,
    val gymCn: String?,
    val intro: String?,
    val joinYear: String?,
    val foundingDate: String?,
    val nameChs: String?,
    val nameEn: String?,
    val teamId: Int,
    val teamLogo: String?
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(areaCn)
        parcel.writeString(coachCn)
        parcel.writeString(gymCn)
        parcel.writeString(intro)
        parcel.writeString(joinYear)
        parcel.writeString(foundingDate)
        parcel.writeString(nameChs)
        parcel.writeString(nameEn)
        // teamId is written with writeInt in the ninth slot. createFromParcel must call readInt at
        // that same position, or every later read shifts.
        parcel.writeInt(teamId)
        parcel.writeString(teamLogo)
    }

    /**
     * Zero means the object holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TeamInfo> {
        override fun createFromParcel(parcel: Parcel): TeamInfo {
            return TeamInfo(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<TeamInfo?> {
            return arrayOfNulls(size)
        }
    }
}
