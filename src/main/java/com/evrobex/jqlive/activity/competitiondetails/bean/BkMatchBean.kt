/*
 * Holds four nullable parts of a match (detail rows, videos, game_info and matchBest entries) and
 * flattens them into an Android Parcel and back. writeToParcel writes them in field order, and the
 * Parcel constructor reads them in that same order, using readList for the lists and a 0/1 flag
 * for game_info. Both sequences must change together, or every later read is misaligned.
 */
package com.evrobex.jqlive.activity.competitiondetails.bean

import android.os.Parcel
import android.os.Parcelable

data class BkMatchBean(
    val detail: List<Detail>?,
    var video: List<VideoMsg>? = ArrayList(),
    val game_info: GameInfo?,
    val matchBest: List<MatchBest>?
) : Parcelable {
    /**
     * The empty-list default for video is bypassed here, so a list written as null reads back as
     * null.
     */
    constructor(parcel: Parcel) : this(
        readList(parcel, Detail.CREATOR),
        readList(parcel, VideoMsg.CREATOR),
        if (parcel.readInt() == 0) null else GameInfo.CREATOR.createFromParcel(parcel),
        readList(parcel, MatchBest.CREATOR)
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Example: two Detail items are written as 1, 2, then each item's three strings; a null
        // list is written as a lone 0.
        writeList(parcel, detail, flags)
        writeList(parcel, video, flags)
        if (game_info == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            game_info.writeToParcel(parcel, flags)
        }
        writeList(parcel, matchBest, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BkMatchBean> {
        override fun createFromParcel(parcel: Parcel): BkMatchBean {
            return BkMatchBean(parcel)
        }

        override fun newArray(size: Int): Array<BkMatchBean?> {
            return arrayOfNulls(size)
        }

        // A list is stored as a presence flag, then its size, then each element.
        private fun <T> readList(parcel: Parcel, creator: Parcelable.Creator<T>): ArrayList<T>? {
            if (parcel.readInt() == 0) {
                return null
            }
            val size = parcel.readInt()
            val list = ArrayList<T>(size)
            for (i in 0 until size) {
                list.add(creator.createFromParcel(parcel))
            }
            return list
        }

        private fun writeList(parcel: Parcel, list: List<Parcelable>?, flags: Int) {
            if (list == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(list.size)
                for (item in list) {
                    item.writeToParcel(parcel, flags)
                }
            }
        }
    }
}
