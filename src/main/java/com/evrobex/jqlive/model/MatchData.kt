/*
 * Makes a nullable list of nullable string lists, plus a round label, parcelable by writing and
 * reading fields in one fixed order.
 */
package com.evrobex.jqlive.model

import android.os.Parcel
import android.os.Parcelable

data class MatchData(
    val lists: List<List<String>?>?,
    val round: String?
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MatchData> {
            // Reads fields in exactly the order writeToParcel writes them: the presence flag, the
            // count, each inner list, then round. A flag of 0 gives null lists, and each null
            // inner list comes back as null.
            override fun createFromParcel(parcel: Parcel) = MatchData(
                if (parcel.readInt() == 0) null else ArrayList<List<String>?>().also { list ->
                    repeat(parcel.readInt()) {
                        list.add(parcel.createStringArrayList())
                    }
                }, parcel.readString()
            )

            override fun newArray(size: Int): Array<MatchData?> = arrayOfNulls(size)
        }
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // A null outer list writes only the 0 flag, so the reader never expects a count. For
        // example, [["a"], null] writes 1, 2, then both inner lists.
        lists?.apply {
            out.writeInt(1)
            // element count precedes the entries
            out.writeInt(size)
            forEach {
                out.writeStringList(it)
            }
        } ?: out.writeInt(0)
        out.writeString(round)
    }

    override fun describeContents(): Int = 0
}
