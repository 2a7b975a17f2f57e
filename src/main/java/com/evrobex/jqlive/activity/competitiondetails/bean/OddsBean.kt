/*
 * Carries a nullable list of OddsArray entries through an Android Parcel. writeToParcel writes a
 * presence flag, the list size and then each element, and CREATOR reads them back in the same
 * order, passing each element to OddsArray.CREATOR so both sides stay in step.
 */
package com.evrobex.jqlive.activity.competitiondetails.bean

import android.os.Parcel
import android.os.Parcelable

data class OddsBean(val odds_array: List<OddsArray>?) : Parcelable{
    companion object CREATOR : Parcelable.Creator<OddsBean> {
        override fun createFromParcel(parcel: Parcel): OddsBean {
            // A leading 0 marks a null list; otherwise the size follows, then the elements
            val list: ArrayList<OddsArray>?
            if (parcel.readInt() == 0) {
                list = null
            } else {
                val size = parcel.readInt()
                // The list is sized from the count just read, so a flag of 1 followed by a count
                // of 0 gives an empty, non-null list rather than null.
                list = ArrayList(size)
                for (i in 0 until size) {
                    list.add(OddsArray.CREATOR.createFromParcel(parcel))
                }
            }
            return OddsBean(list)
        }

        override fun newArray(size: Int): Array<OddsBean?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (odds_array == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(odds_array.size)
            for (item in odds_array) {
                item.writeToParcel(parcel, flags)
            }
        }
    }
}
