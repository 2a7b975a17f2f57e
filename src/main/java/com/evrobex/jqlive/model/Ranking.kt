/*
 * Carries one ranking row and parcels it for Android. All seven fields are non-null, so they are
 * written and read in the same order with no null flags. Lift is an Int, and the rest are strings.
 */
package com.evrobex.jqlive.model

import android.os.Parcel
import android.os.Parcelable

data class Ranking(
    val lift: Int,
    val logo: String,
    val nameChs: String,
    val nameEn: String,
    val points: String,
    val ranking: String,
    val teams: String
) : Parcelable {

    /**
     * Order here fixes the read order in createFromParcel: lift first, then the six strings.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(lift)
        parcel.writeString(logo)
        parcel.writeString(nameChs)
        parcel.writeString(nameEn)
        parcel.writeString(points)
        parcel.writeString(ranking)
        parcel.writeString(teams)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Ranking> {
        override fun createFromParcel(parcel: Parcel): Ranking {
            // Reads in write order. Each !! asserts the string is non-null and throws
            // NullPointerException if a null string is read.
            return Ranking(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        /**
         * Returns an array of size null slots for the framework.
         */
        override fun newArray(size: Int): Array<Ranking?> {
            return arrayOfNulls(size)
        }
    }
}
