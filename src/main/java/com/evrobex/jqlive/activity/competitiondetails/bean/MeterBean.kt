/*
 * Holds nine nullable string statistics and passes them between Android components as a Parcel.
 * The Parcel constructor reads the values purely by position into the primary constructor's
 * parameters, so writeToParcel must write them in exactly that order.
 */
package com.evrobex.jqlive.activity.competitiondetails.bean

import android.os.Parcel
import android.os.Parcelable

data class MeterBean(
    val game_num: String?,
    val sheng_num: String?,
    val ping_num: String?,
    val fu_num: String?,
    val jinqiu_num: String?,
    val shiqiu_num: String?,
    val winrate: String?,
    val diskrate: String?,
    val greatrate: String?
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    /**
     * Every field is a String?, so swapping two lines here would still compile but would silently
     * exchange values on the receiving side. A null field round-trips as null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(game_num)
        parcel.writeString(sheng_num)
        parcel.writeString(ping_num)
        parcel.writeString(fu_num)
        parcel.writeString(jinqiu_num)
        parcel.writeString(shiqiu_num)
        parcel.writeString(winrate)
        parcel.writeString(diskrate)
        parcel.writeString(greatrate)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MeterBean> {
            override fun createFromParcel(parcel: Parcel): MeterBean {
                return MeterBean(parcel)
            }

            override fun newArray(size: Int): Array<MeterBean?> {
                return arrayOfNulls(size)
            }
        }
    }
}
