/*
 * Parcelable pair of nullable match name and number strings. writeToParcel writes matchName then
 * matchNum, and CREATOR reads them back in that same order, so any change to one side must be made
 * to the other.
 */
package com.evrobex.jqlive.model

import android.os.Parcel
import android.os.Parcelable

class WheelViewBean(matchName: String?, matchNum: String?) :
    Parcelable {
    var matchName: String? = matchName
    var matchNum: String? = matchNum

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(matchName)
        out.writeString(matchNum)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WheelViewBean> = object : Parcelable.Creator<WheelViewBean> {
            // The first string read becomes matchName, matching the write order.
            override fun createFromParcel(parcel: Parcel): WheelViewBean = WheelViewBean(parcel.readString(),parcel.readString())
            override fun newArray(size: Int): Array<WheelViewBean?> = arrayOfNulls(size)
        }
    }
}
