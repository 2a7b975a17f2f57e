/*
 * Makes a list of HomeDataSubBeanItem parcelable by writing a single int marker. createFromParcel
 * reads that marker back and returns a new instance holding no elements.
 */
package com.evrobex.jqlive.model

import android.os.Parcel
import android.os.Parcelable

class HomeDataSubBean : ArrayList<HomeDataSubBeanItem>(), Parcelable {
    companion object CREATOR : Parcelable.Creator<HomeDataSubBean> {
        override fun createFromParcel(parcel: Parcel): HomeDataSubBean {
            // Consumes the marker int so the parcel position stays aligned for any data after it.
            parcel.readInt()
            return HomeDataSubBean()
        }

        override fun newArray(size: Int): Array<HomeDataSubBean?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int  = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }
}
