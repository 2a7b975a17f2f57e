/*
 * Parcels two optional sections, a Match16Bean and a HomeDataCupBean, each preceded by an int
 * flag: 0 for null, 1 for present. createFromParcel reads the flags in the same order that
 * writeToParcel writes them.
 */
package com.evrobex.jqlive.model

import android.os.Parcel
import android.os.Parcelable

data class HomeDataCupNewBean(
    val match16Top: Match16Bean?,
    val matchRank: HomeDataCupBean?
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<HomeDataCupNewBean> {
        override fun createFromParcel(parcel: Parcel): HomeDataCupNewBean {
            // Each readInt consumes one presence flag, and the nested bean is read only when that
            // flag is nonzero, so these arguments must stay in write order.
            return HomeDataCupNewBean(
                if (parcel.readInt() == 0) null else Match16Bean.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else HomeDataCupBean.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<HomeDataCupNewBean?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
      return  0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
       if (match16Top == null){
           parcel.writeInt(0)
       }else{
           parcel.writeInt(1)
           match16Top.writeToParcel(parcel,flags)
       }
        if (matchRank == null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            matchRank.writeToParcel(parcel,flags)
        }
    }
}
