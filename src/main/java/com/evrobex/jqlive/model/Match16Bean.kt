/*
 * Holds four nullable GameBean lists and makes the object Parcelable by hand. writeToParcel emits
 * the lists in the fixed order top16, top2, top4, top8, and createFromParcel reads them back in
 * that same order, so the two must change together. Each element is encoded by GameBean's own
 * writeToParcel and decoded by GameBean.CREATOR.
 */
package com.evrobex.jqlive.model

import android.os.Parcel
import android.os.Parcelable

data class Match16Bean(
    var top16: List<GameBean>?,
    var top2: List<GameBean>?,
    var top4: List<GameBean>?,
    var top8: List<GameBean>?
): Parcelable {
    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which Android looks up when unparcelling.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Match16Bean> = object : Parcelable.Creator<Match16Bean> {
            override fun createFromParcel(parcel: Parcel): Match16Bean {
                // Each list is preceded by a presence flag; a non-null list is followed by its size and elements
                val top16 = if (parcel.readInt() == 0) null else List(parcel.readInt()) { GameBean.CREATOR.createFromParcel(parcel) }
                val top2 = if (parcel.readInt() == 0) null else List(parcel.readInt()) { GameBean.CREATOR.createFromParcel(parcel) }
                val top4 = if (parcel.readInt() == 0) null else List(parcel.readInt()) { GameBean.CREATOR.createFromParcel(parcel) }
                val top8 = if (parcel.readInt() == 0) null else List(parcel.readInt()) { GameBean.CREATOR.createFromParcel(parcel) }


                // All four arguments share one type, so a swapped order would still compile.
                return Match16Bean(top16, top2, top4, top8)
            }

            override fun newArray(size: Int): Array<Match16Bean?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {

        // The var is copied into a local so the null check can smart-cast it, which Kotlin does
        // not allow on a mutable property.
        val top16 = this.top16
        if (top16 == null) {
            out.writeInt(0)
        } else {
            // An empty list writes 1 then 0, so it reads back as an empty list, not null.
            out.writeInt(1)
            out.writeInt(top16.size)
            top16.forEach { it.writeToParcel(out, flags) }
        }
        val top2 = this.top2
        if (top2 == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(top2.size)
            top2.forEach { it.writeToParcel(out, flags) }
        }
        val top4 = this.top4
        if (top4 == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(top4.size)
            top4.forEach { it.writeToParcel(out, flags) }
        }
        val top8 = this.top8
        if (top8 == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(top8.size)
            top8.forEach { it.writeToParcel(out, flags) }
        }
    }
}
