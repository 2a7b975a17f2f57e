/*
 * Carries a named group with its list of ScoreBean entries across a Parcel. writeToParcel emits
 * group, list size, each bean, then name, and createFromParcel must read in that exact order,
 * since Parcel fields carry no tags.
 */
package com.evrobex.jqlive.model

import android.os.Parcel
import android.os.Parcelable

import java.util.ArrayList

data class HomeDataCupBeanItem(
    val group: String?,
    val lists: List<ScoreBean>,
    val name: String?
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<HomeDataCupBeanItem> {
        override fun createFromParcel(parcel: Parcel): HomeDataCupBeanItem {
            return HomeDataCupBeanItem(
                parcel.readString(), parcel.readInt().let { count ->
                    ArrayList<ScoreBean>(count).apply {
                        repeat(count) { add(ScoreBean.CREATOR.createFromParcel(parcel)) }
                    }
                }, parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<HomeDataCupBeanItem?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(group)
        // The count prefix tells createFromParcel how many ScoreBean records to read; for example,
        // size 3 means three bean reads before name.
        parcel.writeInt(lists.size)
        for (bean in lists) {
            bean.writeToParcel(parcel, flags)
        }
        parcel.writeString(name)
    }
}
