package com.evrobex.jqlive.model

import android.os.Parcel
import android.os.Parcelable

class HomeDataBean : ArrayList<HomeDataBeanItem>(), Parcelable {
    override fun contains(element: HomeDataBeanItem): Boolean {
        return super.contains(element)
    }

    override val size: Int
        get() = super.size

    override fun indexOf(element: HomeDataBeanItem): Int {
        return super.indexOf(element)
    }

    override fun lastIndexOf(element: HomeDataBeanItem): Int {
        return super.lastIndexOf(element)
    }

    override fun remove(element: HomeDataBeanItem): Boolean {
        return super.remove(element)
    }

    // Only a marker is parcelled; list elements are not written.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A parcelled instance always comes back empty, whatever items it held.
        parcel.writeInt(1)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<HomeDataBean> {
        override fun createFromParcel(parcel: Parcel): HomeDataBean {
            // The marker int is read only to keep the parcel position in step with the write. Its
            // value is ignored.
            parcel.readInt()
            return HomeDataBean()
        }

        override fun newArray(size: Int): Array<HomeDataBean?> {
            return arrayOfNulls(size)
        }
    }

}
