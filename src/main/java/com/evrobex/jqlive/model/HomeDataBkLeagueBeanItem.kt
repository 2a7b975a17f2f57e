/*
 * Moves a HomeDataBkLeagueBeanItem through an Android Parcel. writeToParcel writes its twelve
 * fields in declaration order, and the parcel constructor, called by CREATOR.createFromParcel,
 * reads them back in the same order. Int fields use writeInt and readInt, and all the others are
 * strings.
 */
package com.evrobex.jqlive.model

import android.os.Parcel
import android.os.Parcelable

data class HomeDataBkLeagueBeanItem(
        val fu: Int,
        val nearTen: String,
        val ranking: String,
        val scoreTitle: String?,
        val scoreColor: String?,
        val sheng: Int,
        val shengC: String,
        val shengL: String,
        val status: String,
        val teamId: Int,
        val teamLogo: String,
        val teamName: String
) : Parcelable {
    /**
     * Non-null String fields are asserted with !!, so a parcel holding null in one of those slots
     * throws. scoreTitle and scoreColor are the only fields that may come back null.
     */
    constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString(),
            parcel.readString(),
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readString()!!) {
    }

    /**
     * The order here must mirror the constructor exactly; for example, sheng is the sixth value in
     * both.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(fu)
        parcel.writeString(nearTen)
        parcel.writeString(ranking)
        parcel.writeString(scoreTitle)
        parcel.writeString(scoreColor)
        parcel.writeInt(sheng)
        parcel.writeString(shengC)
        parcel.writeString(shengL)
        parcel.writeString(status)
        parcel.writeInt(teamId)
        parcel.writeString(teamLogo)
        parcel.writeString(teamName)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<HomeDataBkLeagueBeanItem> {
            override fun createFromParcel(parcel: Parcel): HomeDataBkLeagueBeanItem {
                return HomeDataBkLeagueBeanItem(parcel)
            }

            override fun newArray(size: Int): Array<HomeDataBkLeagueBeanItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
