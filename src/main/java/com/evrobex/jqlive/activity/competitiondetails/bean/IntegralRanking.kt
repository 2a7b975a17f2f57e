/*
 * Parcels three nullable TeamDetail values, ke, zhu and zong, each behind a presence flag. Reading
 * relies on Kotlin evaluating constructor arguments left to right, so the three flag-and-detail
 * reads consume the parcel in the order writeToParcel produced it.
 */
package com.evrobex.jqlive.activity.competitiondetails.bean

import android.os.Parcel
import android.os.Parcelable

data class IntegralRanking(val ke: TeamDetail?, val zhu: TeamDetail?, val zong: TeamDetail?) :
    Parcelable {

    // Each detail is preceded by a 0/1 presence flag.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Each local copy lets the null check smart-cast the property. A null field writes only
        // its 0 flag and nothing after it.
        val ke = ke
        if (ke == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            ke.writeToParcel(parcel, flags)
        }
        val zhu = zhu
        if (zhu == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            zhu.writeToParcel(parcel, flags)
        }
        val zong = zong
        if (zong == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            zong.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<IntegralRanking> {
            override fun createFromParcel(parcel: Parcel): IntegralRanking {
                return IntegralRanking(
                    if (parcel.readInt() == 0) null else TeamDetail.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else TeamDetail.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() != 0) TeamDetail.CREATOR.createFromParcel(parcel) else null
                )
            }

            override fun newArray(size: Int): Array<IntegralRanking?> {
                return arrayOfNulls(size)
            }
        }
    }
}
