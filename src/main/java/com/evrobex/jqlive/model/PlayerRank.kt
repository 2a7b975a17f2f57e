/*
 * Holds one player's ranking statistics, names and logos as non-null strings and makes them
 * Parcelable. writeToParcel writes all eleven fields in declaration order, and the CREATOR
 * companion reads them back in that same order to rebuild the object, so the two methods must
 * change together.
 */
package com.evrobex.jqlive.model

import android.os.Parcel
import android.os.Parcelable

data class PlayerRank(
        val assist: String,
        val goals: String,
        val keyPass: String,
        val pass: String,
        val playerId: String,
        val playerLogo: String,
        val playerName: String,
        val red: String,
        val shots: String,
        val teamLogo: String,
        val yellow: String
) : Parcelable {

    /**
     * The write order is the only layout the reader knows, so a new field must go at the same
     * position in both methods.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(assist)
        parcel.writeString(goals)
        parcel.writeString(keyPass)
        parcel.writeString(pass)
        parcel.writeString(playerId)
        parcel.writeString(playerLogo)
        parcel.writeString(playerName)
        parcel.writeString(red)
        parcel.writeString(shots)
        parcel.writeString(teamLogo)
        parcel.writeString(yellow)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PlayerRank> {
        override fun createFromParcel(parcel: Parcel): PlayerRank {
            // Each !! throws if a read string is null, so every field must have been written
            // non-null.
            return PlayerRank(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<PlayerRank?> {
            return arrayOfNulls(size)
        }
    }
}
