/*
 * Flattens a player's id, logo, name, position and reason into a Parcel and rebuilds them in the
 * same field order.
 */
package com.evrobex.jqlive.activity.competitiondetails.bean

import android.os.Parcel
import android.os.Parcelable

data class InjuredStopBean(val player_id: Long,
val player_logo: String?,
val player_name: String?,
val position: String?,
val reason: String?) :
    Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Write order must match the constructor argument order in createFromParcel. writeString
        // accepts null and readString returns it, so the nullable strings need no presence flag.
        parcel.writeLong(player_id)
        parcel.writeString(player_logo)
        parcel.writeString(player_name)
        parcel.writeString(position)
        parcel.writeString(reason)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<InjuredStopBean> {
            override fun createFromParcel(parcel: Parcel): InjuredStopBean {
                return InjuredStopBean(parcel.readLong(), parcel.readString(), parcel.readString(),
                    parcel.readString(), parcel.readString())
            }

            override fun newArray(size: Int): Array<InjuredStopBean?> {
                return arrayOfNulls(size)
            }
        }
    }
}
