/*
 * Pairs two nullable strings, field and name, and implements Parcelable by hand with a fixed write
 * and read order.
 */
package com.evrobex.jqlive.model

import android.os.Parcel
import android.os.Parcelable

data class TechName(
    val field: String?,
    val name: String?
)  : Parcelable {

    /**
     * Writes field before name, so createFromParcel must read them in that same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(field)
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TechName> {
        override fun createFromParcel(parcel: Parcel): TechName {
            return TechName(
                parcel.readString(),
                parcel.readString())
        }

        /**
         * Returns an array of the requested size that holds only nulls.
         */
        override fun newArray(size: Int): Array<TechName?> {
            return arrayOfNulls(size)
        }
    }
}
