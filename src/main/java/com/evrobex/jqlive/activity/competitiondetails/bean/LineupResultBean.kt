/*
 * Wraps an optional LineupBean as data in a BaseResult and parcels only that field, preceded by a
 * 1 or 0 presence flag.
 */
package com.evrobex.jqlive.activity.competitiondetails.bean

import android.os.Parcel
import android.os.Parcelable
import com.evrobex.jqlive.model.BaseResult

class LineupResultBean(var data: LineupBean? = null) : BaseResult(), Parcelable {

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		data?.let {
			parcel.writeInt(1)
			// data is a var, so the compiler cannot smart-cast it inside let, which is why the !!
			// is needed.
			data!!.writeToParcel(parcel, flags)
		} ?: parcel.writeInt(0)
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object CREATOR : Parcelable.Creator<LineupResultBean> {
		override fun createFromParcel(parcel: Parcel): LineupResultBean {
			return LineupResultBean(
				if (parcel.readInt() == 0) null else LineupBean.CREATOR.createFromParcel(parcel)
			)
		}

		override fun newArray(size: Int): Array<LineupResultBean?> {
			return arrayOfNulls(size)
		}
	}

}
