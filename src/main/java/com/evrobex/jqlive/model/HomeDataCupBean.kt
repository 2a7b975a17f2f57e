/*
 * Makes a list of HomeDataCupBeanItem values Parcelable by handing each item to its own parceling
 * through writeTypedList and readTypedList.
 */
package com.evrobex.jqlive.model

import android.os.Parcel
import android.os.Parcelable

class HomeDataCupBean : ArrayList<HomeDataCupBeanItem>(), Parcelable {
    // The item count is written first, then each item.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeTypedList(this)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Android looks up
     * when it unparcels.
     */
    companion object CREATOR : Parcelable.Creator<HomeDataCupBean> {
        override fun createFromParcel(parcel: Parcel): HomeDataCupBean {
            return HomeDataCupBean().apply { parcel.readTypedList(this, HomeDataCupBeanItem.CREATOR) }
        }

        override fun newArray(size: Int): Array<HomeDataCupBean?> {
            return arrayOfNulls(size)
        }
    }

}
