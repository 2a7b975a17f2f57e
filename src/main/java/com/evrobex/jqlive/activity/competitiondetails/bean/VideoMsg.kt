/*
 * Describes a video entry with seven nullable strings and supports both Android Parcel transfer
 * and Java serialization.
 */
package com.evrobex.jqlive.activity.competitiondetails.bean

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

//video 视频相关信息
data class VideoMsg (
    var event_id: String?,
    val id: String?,
    val image: String?,
    val link_type: String?,
    val link_url: String?,
    val title: String?,
    val video_type: String?
): Parcelable, Serializable {
    /**
     * Parcel.readString returns null for a string written as null, so no presence flags are needed
     * here; only the read order, matching writeToParcel, matters.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Fields go out in declaration order, event_id first and video_type last.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(event_id)
        parcel.writeString(id)
        parcel.writeString(image)
        parcel.writeString(link_type)
        parcel.writeString(link_url)
        parcel.writeString(title)
        parcel.writeString(video_type)
    }

    companion object CREATOR : Parcelable.Creator<VideoMsg> {
        override fun createFromParcel(parcel: Parcel): VideoMsg {
            return VideoMsg(parcel)
        }

        override fun newArray(size: Int): Array<VideoMsg?> {
            return arrayOfNulls(size)
        }
    }
}
