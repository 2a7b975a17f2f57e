/*
 * Carries a pair of link strings through a Parcel, writing link then toLink and reading them back
 * in that same order so each value lands in its own field.
 */
package com.evrobex.jqlive.model

import android.os.Parcel
import android.os.Parcelable

data class FlashReplaceBean(val link: String, val toLink: String):Parcelable{
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(link)
        parcel.writeString(toLink)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FlashReplaceBean> {
        override fun createFromParcel(parcel: Parcel): FlashReplaceBean {
            // The constructor takes non-null strings, so a null read from the parcel throws here.
            return FlashReplaceBean(
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<FlashReplaceBean?> {
            return arrayOfNulls(size)
        }
    }

}
