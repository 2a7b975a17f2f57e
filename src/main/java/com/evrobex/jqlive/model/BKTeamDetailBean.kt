/*
 * Makes team detail data Parcelable by hand. writeToParcel and CREATOR.createFromParcel handle the
 * fields in one fixed order: league info, honor list, team info. Each nested object is preceded by
 * an int flag, 0 for null and 1 for present, and its contents are written by its own writeToParcel
 * and read by its own CREATOR.
 */
package com.evrobex.jqlive.model

import android.os.Parcel
import android.os.Parcelable

data class BKTeamDetailBean(
    val leagueInfo: LeagueInfo?,
    val teamHonor: ArrayList<String>?,
    val teamInfo: TeamInfo?
):Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<BKTeamDetailBean> {
            override fun createFromParcel(parcel: Parcel): BKTeamDetailBean {
                // Reads must mirror writeToParcel step for step, because reordering either side
                // misreads every later field.
                return BKTeamDetailBean(
                    if (parcel.readInt() == 0) null else LeagueInfo.CREATOR.createFromParcel(
                        parcel
                    ),
                    parcel.createStringArrayList(),
                    if (parcel.readInt() == 0) null else TeamInfo.CREATOR.createFromParcel(
                        parcel
                    ),
                )
            }

            override fun newArray(size: Int): Array<BKTeamDetailBean?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (leagueInfo == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            leagueInfo.writeToParcel(
                parcel,
                flags
            )
        }
        // When teamHonor is null, writeStringList records that, and createStringArrayList gives
        // back null.
        parcel.writeStringList(this.teamHonor)
        if (teamInfo == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            teamInfo.writeToParcel(
                parcel,
                flags
            )
        }
    }


}
