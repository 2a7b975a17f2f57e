/*
 * Describes one player entry of a team lineup with twelve nullable string fields, and flattens it
 * to a Parcel and back. writeToParcel writes the fields in declaration order. createFromParcel
 * reads them back by position into the constructor, so the two sequences must stay aligned.
 */
package com.evrobex.jqlive.model

import android.os.Parcel
import android.os.Parcelable

data class TeamDetailLineupBeanItem(
    val attack: String?,
    val board: String?,
    val height: String?,
    val name: String?,
    val playerId: String?,
    val playerLogo: String?,
    val playerNum: String?,
    val position: String?,
    val score: String?,
    val goal: String?,
    val starting: String?,
    val weight: String?
) : Parcelable {
    /**
     * Null fields are written as null strings and read back as null, so no default values are
     * needed.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(attack)
        parcel.writeString(board)
        parcel.writeString(height)
        parcel.writeString(name)
        parcel.writeString(playerId)
        parcel.writeString(playerLogo)
        parcel.writeString(playerNum)
        parcel.writeString(position)
        parcel.writeString(score)
        parcel.writeString(goal)
        parcel.writeString(starting)
        parcel.writeString(weight)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TeamDetailLineupBeanItem> {
        override fun createFromParcel(parcel: Parcel): TeamDetailLineupBeanItem {
            // The twelve reads carry no names. Adding or moving a field means changing this list
            // and writeToParcel the same way, or values land in the wrong properties.
            return TeamDetailLineupBeanItem(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<TeamDetailLineupBeanItem?> {
            return arrayOfNulls(size)
        }
    }
}
