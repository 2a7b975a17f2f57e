/*
 * Parcelable holder of three nullable strings; writeToParcel and CREATOR must write and read them
 * in the same order.
 */
package com.evrobex.jqlive.model

import android.os.Parcel
import android.os.Parcelable

class AnchorMsg(var room_id: String?, var user_img: String?, var matchId: String?):
    Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(room_id)
        out.writeString(user_img)
        out.writeString(matchId)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<AnchorMsg> = object : Parcelable.Creator<AnchorMsg> {
            // Arguments are evaluated left to right, so reads happen in write order: room_id,
            // user_img, matchId.
            override fun createFromParcel(parcel: Parcel) = AnchorMsg(parcel.readString(), parcel.readString(), parcel.readString())
            override fun newArray(size: Int) = arrayOfNulls<AnchorMsg>(size)
        }
    }
}
