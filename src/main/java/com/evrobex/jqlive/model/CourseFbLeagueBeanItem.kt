/*
 * Parcels a league entry made of nullable match data, a mutable nullable list of
 * CourseLiveListItem, a name and the current round. writeToParcel writes each list as a presence
 * flag, then its size, then each element, and writes the two strings last. CREATOR reads the
 * values back in the same order and hands each element to MatchData.CREATOR or
 * CourseLiveListItem.CREATOR, so any change to field order or encoding must be made on both sides.
 */
package com.evrobex.jqlive.model

import android.os.Parcel
import android.os.Parcelable

data class CourseFbLeagueBeanItem(
    val matchData: List<MatchData>?,
    var mListData:List<CourseLiveListItem>?,
    val name: String?,
    val nowRound: String?
): Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CourseFbLeagueBeanItem> {

            override fun newArray(size: Int): Array<CourseFbLeagueBeanItem?> {
                return arrayOfNulls(size)
            }

            override fun createFromParcel(parcel: Parcel): CourseFbLeagueBeanItem {
                // Each list is preceded by a presence flag (0 = null) and its size
                val matchData = if (parcel.readInt() == 0) null else {
                    val size = parcel.readInt()
                    val list = ArrayList<MatchData>(size)
                    repeat(size) { list.add(MatchData.CREATOR.createFromParcel(parcel)) }
                    list
                }
                // Uses the same encoding as matchData, so an empty list, written as flag 1 and
                // size 0, comes back as an empty list rather than null.
                val listData = if (parcel.readInt() == 0) null else {
                    val size = parcel.readInt()
                    val list = ArrayList<CourseLiveListItem>(size)
                    repeat(size) { list.add(CourseLiveListItem.CREATOR.createFromParcel(parcel)) }
                    list
                }
                // The strings are read only after both lists because writeToParcel writes name and
                // nowRound last.
                return CourseFbLeagueBeanItem(
                    matchData,
                    listData,
                    parcel.readString(),
                    parcel.readString()
                )
            }

        }

    }

    override fun describeContents(): Int {
        return 0
    }


    override fun writeToParcel(out: Parcel, flags: Int) {
        out.run {
            if (matchData == null) {
                writeInt(0)
            } else {
                // For example, a list of two items writes 1, then 2, then each item's own fields.
                writeInt(1)
                writeInt(matchData.size)
                for (item in matchData) {
                    item.writeToParcel(this, flags)
                }
            }
            // mListData is a var, so it is copied to a local before the null check to allow a
            // smart cast; matchData is a val and needs no copy.
            val listData = mListData
            if (listData == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(listData.size)
                for (item in listData) {
                    item.writeToParcel(this, flags)
                }
            }
            writeString(name)
            writeString(nowRound)
        }

    }


}
