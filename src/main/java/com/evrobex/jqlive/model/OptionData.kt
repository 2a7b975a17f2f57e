/*
 * Holds an option's content text, numeric count and rate string, and writes and reads them through
 * an Android Parcel.
 */
package com.evrobex.jqlive.model

import android.os.Parcel
import android.os.Parcelable

data class OptionData(val content: String?, val num: Int?, val rate: String?): Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(content)
        // A leading flag tells whether num is present
        if (num == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(num)
        }
        parcel.writeString(rate)
    }

    override fun describeContents(): Int{
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<OptionData> {
            override fun createFromParcel(parcel: Parcel): OptionData {
                // Reads fields back in write order: content, the presence flag, num only when the
                // flag is non-zero, then rate. For example, a null num uses one int and a present
                // one uses two.
                return OptionData(parcel.readString(), if (parcel.readInt() == 0) null else parcel.readInt(), parcel.readString())
            }

            override fun newArray(size: Int): Array<OptionData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
