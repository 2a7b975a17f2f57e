/*
 * Holds one company's id and name plus paired _chu/_ji string values, and passes them between
 * Android components as a Parcel. Reading and writing work by position over eight strings, and the
 * stream carries no field names or tags.
 */
package com.evrobex.jqlive.activity.competitiondetails.bean

import android.os.Parcel
import android.os.Parcelable

data class OddsArray(
    val company_id: String?,
    val company_name: String?,
    val home_chu: String?,
    val away_chu: String?,
    val away_ji: String?,
    val handcp_chu: String?,
    val handcp_ji: String?,
    val home_ji:String?
) : Parcelable {
    constructor(parcel: Parcel) : this(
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
     * The order follows the primary constructor, not the name pairs. home_ji is written last,
     * after handcp_ji, because the Parcel constructor assigns the eighth string it reads to
     * home_ji.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(company_id)
        parcel.writeString(company_name)
        parcel.writeString(home_chu)
        parcel.writeString(away_chu)
        parcel.writeString(away_ji)
        parcel.writeString(handcp_chu)
        parcel.writeString(handcp_ji)
        parcel.writeString(home_ji)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<OddsArray> {
            override fun createFromParcel(parcel: Parcel): OddsArray {
                return OddsArray(parcel)
            }

            override fun newArray(size: Int): Array<OddsArray?> {
                return arrayOfNulls(size)
            }
        }
    }
}
