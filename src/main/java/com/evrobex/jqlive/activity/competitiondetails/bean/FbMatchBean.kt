/*
 * Carries a match's event list, video list and technic value, and flattens them to and from an
 * Android Parcel. writeToParcel writes event, then video, then technic, and createFromParcel reads
 * them back in that same order, so the two must change together or every later field is misread.
 */
package com.evrobex.jqlive.activity.competitiondetails.bean

import android.os.Parcel
import android.os.Parcelable

data class FbMatchBean(
    val event: List<Event>?,
    var video: List<VideoMsg>?,
    val technic: Technic?
): Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Each value: presence flag (0 = null), then for lists the size and the items
        if (event == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The count goes before the items so the reader knows how many records to read; two
            // events give 1, 2, then two event records.
            parcel.writeInt(event.size)
            for (item in event) {
                item.writeToParcel(parcel, flags)
            }
        }
        // video is a var, so a local copy is needed for the null check to smart-cast it.
        val video = this.video
        if (video == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(video.size)
            for (item in video) {
                item.writeToParcel(parcel, flags)
            }
        }
        if (technic == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // A single object, so no count follows the flag.
            technic.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field Android looks up when
     * rebuilding a Parcelable.
     */
    companion object CREATOR : Parcelable.Creator<FbMatchBean> {
        override fun createFromParcel(parcel: Parcel): FbMatchBean {
            return FbMatchBean(
                if (parcel.readInt() == 0) {
                    null
                } else {
                    val size = parcel.readInt()
                    val list = ArrayList<Event>(size)
                    for (i in 0 until size) {
                        list.add(Event.CREATOR.createFromParcel(parcel))
                    }
                    list
                },
                if (parcel.readInt() == 0) {
                    null
                } else {
                    val size = parcel.readInt()
                    val list = ArrayList<VideoMsg>(size)
                    for (i in 0 until size) {
                        list.add(VideoMsg.CREATOR.createFromParcel(parcel))
                    }
                    list
                },
                if (parcel.readInt() != 0) Technic.CREATOR.createFromParcel(parcel) else null
            )
        }

        override fun newArray(size: Int): Array<FbMatchBean?> {
            return arrayOfNulls(size)
        }
    }
}
