package com.evrobex.jqlive.model

import android.os.Parcel
import android.os.Parcelable

class HomeDataCupBean : ArrayList<HomeDataCupBeanItem>(), Parcelable {
    // Only a marker is parceled; the list contents are not preserved
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR exposes it as the static CREATOR field that Parcelable lookup
     * expects.
     */
    companion object CREATOR : Parcelable.Creator<HomeDataCupBean> {
        override fun createFromParcel(parcel: Parcel): HomeDataCupBean {
            // Only the marker is read back, so the result is always an empty list.
            parcel.readInt()
            return HomeDataCupBean()
        }

        override fun newArray(size: Int): Array<HomeDataCupBean?> {
            return arrayOfNulls(size)
        }
    }

}
