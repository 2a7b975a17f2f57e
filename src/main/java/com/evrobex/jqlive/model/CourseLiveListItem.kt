/*
 * Groups a list of CourseLiveBean with a name, a round and the current round, and parcels them.
 * The list is written as its size followed by each bean, then the three strings, and
 * createFromParcel reads them back in that order.
 */
package com.evrobex.jqlive.model

import android.os.Parcel
import android.os.Parcelable

class CourseLiveListItem(
    var lists: List<CourseLiveBean>,
    var name: String?,
    var round: String?,
    var nowRound: String?
)  : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CourseLiveListItem> {

            override fun newArray(size: Int): Array<CourseLiveListItem?> {
                return arrayOfNulls(size)
            }

            override fun createFromParcel(parcel: Parcel): CourseLiveListItem {
                // No presence flag comes before the size because lists is non-null; a size of 0
                // gives an empty list.
                val size = parcel.readInt()
                val list = ArrayList<CourseLiveBean>(size)
                repeat(size) { list.add(CourseLiveBean.CREATOR.createFromParcel(parcel)) }
                return CourseLiveListItem(
                    list,
                    parcel.readString(),
                    parcel.readString(),
                parcel.readString())
            }

        }

    }

    override fun describeContents(): Int {
        return 0
    }


    override fun writeToParcel(out: Parcel, flags: Int) {
        out.run {
            writeInt(lists.size)
            for (bean in lists) {
                bean.writeToParcel(this, flags)
            }
            writeString(name)
            writeString(round)
            writeString(nowRound)
        }

    }


}
