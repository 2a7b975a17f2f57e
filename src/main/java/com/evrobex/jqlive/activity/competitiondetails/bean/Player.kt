/*
 * Holds a player record with an optional numeric id and five strings, and copies it to and from a
 * Parcel. The id is written as a presence flag plus a long, so null survives the round trip. The
 * strings follow in declaration order, and createFromParcel reads them in that same order.
 */
package com.evrobex.jqlive.activity.competitiondetails.bean

import android.os.Parcel
import android.os.Parcelable

data class Player(
    val playerId: Long?,
    val playerChs: String?,
    val quantity: String?,
    val playNumber: String?,
    val position: String?,
    val playerLogo: String
) : Parcelable {


    companion object CREATOR : Parcelable.Creator<Player> {
        override fun createFromParcel(parcel: Parcel): Player {
            // The sequence 1, 42L gives playerId 42, while a leading 0 gives null and no long is
            // read.
            return Player(
                if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<Player?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (playerId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(playerId)
        }
        dest.writeString(playerChs)
        dest.writeString(quantity)
        dest.writeString(playNumber)
        dest.writeString(position)
        dest.writeString(playerLogo)
    }


}
