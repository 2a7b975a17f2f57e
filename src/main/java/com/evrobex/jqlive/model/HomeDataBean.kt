/*
 * Holds a list of HomeDataBeanItem entries that travels through a Parcel as one value, writing it
 * with writeTypedList and rebuilding a fresh list with readTypedList. The list overrides only call
 * the ArrayList versions, so list behaviour is unchanged.
 */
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

    // The item count is written first, then each item.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeTypedList(this)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<HomeDataBean> {
        override fun createFromParcel(parcel: Parcel): HomeDataBean {
            // readTypedList fills the new empty list, building each item through
            // HomeDataBeanItem.CREATOR, which must read back what each item wrote.
            return HomeDataBean().apply { parcel.readTypedList(this, HomeDataBeanItem.CREATOR) }
        }

        override fun newArray(size: Int): Array<HomeDataBean?> {
            return arrayOfNulls(size)
        }
    }

}
