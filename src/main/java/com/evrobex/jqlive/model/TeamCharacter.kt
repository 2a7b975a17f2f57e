/*
 * Holds three nullable lists of strings and makes them Parcelable. writeToParcel and
 * createFromParcel must handle the lists in the same order, or values land in the wrong
 * properties.
 */
package com.evrobex.jqlive.model

import android.os.Parcel
import android.os.Parcelable

data class TeamCharacter(
    val advantage: List<String>?,
    val disadvantages: List<String>?,
    val style: List<String>?
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringList(advantage)
        parcel.writeStringList(disadvantages)
        parcel.writeStringList(style)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so the framework finds it as the static CREATOR field. Each
     * createStringArrayList call gives back null where a null list was written, so null lists
     * survive the round trip.
     */
    companion object CREATOR : Parcelable.Creator<TeamCharacter> {
        override fun createFromParcel(parcel: Parcel): TeamCharacter {
            return TeamCharacter(
                parcel.createStringArrayList(),
                parcel.createStringArrayList(),
                parcel.createStringArrayList()
            )
        }

        override fun newArray(size: Int): Array<TeamCharacter?> {
            return arrayOfNulls(size)
        }
    }
}
