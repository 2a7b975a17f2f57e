/*
 * Carries three non-null TeamDetail values through a Parcel. Because none can be null, no presence
 * flags are written. Each value is written and read back by TeamDetail's own writer and CREATOR in
 * the fixed order ke, zhu, zong.
 */
package com.evrobex.jqlive.activity.competitiondetails.bean

import android.os.Parcel
import android.os.Parcelable

data class LeagueRank(
    val ke: TeamDetail,
    val zhu: TeamDetail,
    val zong: TeamDetail
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        ke.writeToParcel(parcel, flags)
        zhu.writeToParcel(parcel, flags)
        zong.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LeagueRank> {
        override fun createFromParcel(parcel: Parcel): LeagueRank {
            // The argument order matches the write order, so swapping any two would put records in
            // the wrong fields.
            return LeagueRank(
                TeamDetail.CREATOR.createFromParcel(parcel),
                TeamDetail.CREATOR.createFromParcel(parcel),
                TeamDetail.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<LeagueRank?> {
            return arrayOfNulls(size)
        }
    }


}
