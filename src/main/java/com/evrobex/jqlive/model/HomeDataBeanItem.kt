/*
 * Moves a HomeDataBeanItem through an Android Parcel. writeToParcel writes the fields in
 * declaration order, and the parcel constructor, called by CREATOR.createFromParcel, reads them
 * back in that same order. Each nullable Int is sent as a flag of 0 or 1, followed by the value
 * only when the flag is 1.
 */
package com.evrobex.jqlive.model

import android.os.Parcel
import android.os.Parcelable

data class HomeDataBeanItem(
        val gameType: Int?,
        val leagueId: String?,
        val leagueType: Int?,
        var sort: Int?,
        val logo: String?,
        val name: String?,
        val rule: String?,
        val year: List<String>?
) : Parcelable {
    // Nullable ints are written as a presence flag followed by the value
    constructor(parcel: Parcel) : this(
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.createStringArrayList()) {
    }

    /**
     * The write order must match the parcel constructor's read order exactly, or every later field
     * is read from the wrong position.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (gameType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(gameType)
        }
        parcel.writeString(leagueId)
        if (leagueType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(leagueType)
        }
        if (sort == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // sort is a var, so the null check above does not smart-cast it, and the value is
            // asserted non-null here.
            parcel.writeInt(sort!!)
        }
        parcel.writeString(logo)
        parcel.writeString(name)
        parcel.writeString(rule)
        // A null year list is written so that createStringArrayList gives back null.
        parcel.writeStringList(year)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<HomeDataBeanItem> {
            override fun createFromParcel(parcel: Parcel): HomeDataBeanItem {
                return HomeDataBeanItem(parcel)
            }

            override fun newArray(size: Int): Array<HomeDataBeanItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
