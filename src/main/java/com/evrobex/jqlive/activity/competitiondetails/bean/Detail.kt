/*
 * Holds a named row with nullable home and away string values and moves it through an Android
 * Parcel. writeToParcel writes away, home and name in that order, and the Parcel constructor reads
 * them back in the same order, so both must change together.
 */
package com.evrobex.jqlive.activity.competitiondetails.bean

import android.os.Parcel
import android.os.Parcelable

data class Detail(
    val away: String?,
    val home: String?,
    val name: String?
):Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(away)
        parcel.writeString(home)
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Detail> {
        override fun createFromParcel(parcel: Parcel): Detail {
            return Detail(parcel)
        }

        override fun newArray(size: Int): Array<Detail?> {
            return arrayOfNulls(size)
        }
    }
}
