/*
 * Holds a company id and name with two sets of three odds strings, the _chu set and the _ji set,
 * and copies all eight to and from a Parcel. Both methods use declaration order, so reordering one
 * side without the other moves every value into the wrong field.
 */
package com.evrobex.jqlive.activity.competitiondetails.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * 欧赔数据
 */
data class OddsEuro(
    val company_id: String?,
    var company_name: String?,
    val home_chu: String?,
    val ping_chu: String?,//初盘赔率
    val away_chu: String,
    val home_ji: String,//即盘赔率
    val ping_ji: String?,
    val away_ji: String?
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<OddsEuro> {
        override fun createFromParcel(parcel: Parcel): OddsEuro {
            return OddsEuro(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<OddsEuro?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(company_id)
        parcel.writeString(company_name)
        parcel.writeString(home_chu)
        parcel.writeString(ping_chu)
        parcel.writeString(away_chu)
        parcel.writeString(home_ji)
        parcel.writeString(ping_ji)
        parcel.writeString(away_ji)
    }
}
