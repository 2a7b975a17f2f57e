/*
 * Carries a list of string-to-string maps plus a list of TechName entries, and flattens both into
 * an Android Parcel. writeToParcel writes each list as its count followed by its items, and writes
 * each map as its own entry count followed by key and value strings. createFromParcel reads that
 * same sequence back in the same order and hands each TechName to TechName.CREATOR.
 */
package com.evrobex.jqlive.model

import android.os.Parcel
import android.os.Parcelable

data class BestTeamFbBean(
    val teamTech: List<Map<String, String>>,
    val techName: List<TechName>
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(teamTech.size)
        teamTech.forEach {
            // Each map writes its own entry count first. For example, a map with "a" to "1" writes
            // 1, "a", "1", so the reader knows how many string pairs follow.
            parcel.writeInt(it.size)
            it.entries.forEach { mutableEntry ->
                parcel.writeString(mutableEntry.key)
                parcel.writeString(mutableEntry.value)
            }

        }

        // TechName entries are written directly after this count, so the reader must call
        // TechName.CREATOR exactly this many times.
        parcel.writeInt(techName.size)
        techName.forEach {
            it.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<BestTeamFbBean> {
        override fun createFromParcel(parcel: Parcel): BestTeamFbBean {

            //team tech
            val teamTechs = mutableListOf<Map<String, String>>()
            repeat(parcel.readInt()){
                val size = parcel.readInt()
                val techMap = mutableMapOf<String?, String?>()
                repeat(size) {
                    // The key is read before the value because the index expression is evaluated
                    // before the right-hand side, which matches the key-then-value write order.
                    techMap[parcel.readString()] = parcel.readString()
                }
                teamTechs.add(techMap as Map<String, String>)
            }
            //tech list
            val techNames = mutableListOf<TechName>()
            repeat(parcel.readInt()){
                // This runs only after every map has been read, because the parcel cursor must
                // already sit at the TechName count.
                techNames.add(TechName.CREATOR.createFromParcel(parcel))
            }

            return BestTeamFbBean(teamTechs, techNames)
        }

        override fun newArray(size: Int): Array<BestTeamFbBean?> {
            return arrayOfNulls(size)
        }
    }
}
