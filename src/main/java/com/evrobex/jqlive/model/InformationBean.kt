/*
 * Carries an optional Qingbao and an optional list of RecommendBean. Each field is parcelled
 * behind a presence flag, so a null value stays null after the trip.
 */
package com.evrobex.jqlive.model

import android.os.Parcel
import android.os.Parcelable

data class InformationBean(
    val qingbao: Qingbao?,
    val recommend: List<RecommendBean>?
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<InformationBean> {
        override fun createFromParcel(parcel: Parcel): InformationBean {
            val qingbao = parcel.run {
                if (readInt() == 0) null else Qingbao.CREATOR.createFromParcel(this)
            }
            val recommend = parcel.run {
                // A flag of 0 means the list was null. Otherwise a count follows, so an empty list
                // (flag 1, count 0) stays distinct from null.
                if (readInt() == 0) null else {
                    val count = readInt()
                    ArrayList<RecommendBean>(count).apply {
                        for (i in 0 until count) add(RecommendBean.CREATOR.createFromParcel(parcel))
                    }
                }
            }
            return InformationBean(qingbao, recommend)
        }

        override fun newArray(size: Int): Array<InformationBean?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes 0 for a null field, or 1 followed by its content. createFromParcel reads the same
     * flags in the same order, qingbao first.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (qingbao == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            qingbao.writeToParcel(parcel, flags)
        }
        if (recommend == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(recommend.size)
            for (bean in recommend) {
                bean.writeToParcel(parcel, flags)
            }
        }
    }
}
