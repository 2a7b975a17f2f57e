/*
 * Carries five nullable string lists as an Android Parcelable, written and read back in a fixed
 * order so an instance can be passed through a Parcel.
 */
package com.evrobex.jqlive.model

import android.os.Parcel
import android.os.Parcelable

data class Qingbao(
        val awayAdvantage: List<String>?,
        val awayDisadvantage: List<String>?,
        val homeAdvantage: List<String>?,
        val homeDisadvantage: List<String>?,
        val neutral: List<String>?
) : Parcelable {

    /**
     * The write order must match the read order in createFromParcel; a null list is written as a
     * null marker and read back as null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringList(awayAdvantage)
        parcel.writeStringList(awayDisadvantage)
        parcel.writeStringList(homeAdvantage)
        parcel.writeStringList(homeDisadvantage)
        parcel.writeStringList(neutral)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Qingbao> {
        override fun createFromParcel(parcel: Parcel): Qingbao {
            return Qingbao(
                    parcel.createStringArrayList(),
                    parcel.createStringArrayList(),
                    parcel.createStringArrayList(),
                    parcel.createStringArrayList(),
                    parcel.createStringArrayList()
            )
        }

        /**
         * Returns an all-null array of the requested size for the framework to fill.
         */
        override fun newArray(size: Int): Array<Qingbao?> {
            return arrayOfNulls(size)
        }
    }

}
