/*
 * Carries eight nullable prepay strings between Android components as a Parcelable. writeToParcel
 * writes them in constructor order, and CREATOR reads them back by position, so the write order
 * and the read order must stay the same.
 */
package com.evrobex.jqlive.model

import android.os.Parcel
import android.os.Parcelable

data class PrepayAppBean(val a_orderInfo: String?,
                         val v_appId: String?,
                         val v_noncestr: String?,
                         val v_package: String?,
                         val v_partnerid: String?,
                         val v_prepayId: String?,
                         val v_sign: String? ,
                         val v_timestamp: String?) :Parcelable{
    override fun describeContents(): Int {
        return 0
    }

    /**
     * writeString accepts null, so no presence flag is needed. A new field needs a write here and
     * a matching read in createFromParcel.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(a_orderInfo)
        out.writeString(v_appId)
        out.writeString(v_noncestr)
        out.writeString(v_package)
        out.writeString(v_partnerid)
        out.writeString(v_prepayId)
        out.writeString(v_sign)
        out.writeString(v_timestamp)
    }

    companion object CREATOR : Parcelable.Creator<PrepayAppBean> {
        override fun createFromParcel(parcel: Parcel): PrepayAppBean {
            // The readString calls run left to right, so each argument's position matches its
            // place in the write order above.
            return PrepayAppBean(parcel.readString(), parcel.readString(), parcel.readString(),
                    parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
                    parcel.readString())
        }

        override fun newArray(size: Int): Array<PrepayAppBean?> {
            return arrayOfNulls(size)
        }
    }

}
