/*
 * Describes one timed event with an id, is_home, kind, name, time and an optional VideoMsg, and
 * can be sent as an Android Parcel or by Java serialization. writeToParcel and the Parcel
 * constructor share one field order. A 0/1 flag goes ahead of video, so a null video reads back as
 * null.
 */
package com.evrobex.jqlive.activity.competitiondetails.bean

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class Event(
    val id: Long,
    val is_home: String?,
    val kind: String?,
    val name: String?,
    val time: String?,
    var video: VideoMsg?
) : Parcelable, Serializable {
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else VideoMsg.CREATOR.createFromParcel(parcel)
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(is_home)
        parcel.writeString(kind)
        parcel.writeString(name)
        parcel.writeString(time)
        // Copying the mutable property into a local lets the null check smart-cast it.
        val video = video
        if (video == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            video.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Event> {
        override fun createFromParcel(parcel: Parcel): Event {
            return Event(parcel)
        }

        override fun newArray(size: Int): Array<Event?> {
            return arrayOfNulls(size)
        }
    }
}
