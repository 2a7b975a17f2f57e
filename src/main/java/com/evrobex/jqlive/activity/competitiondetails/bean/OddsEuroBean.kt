/*
 * Groups an average, a maximum and a minimum OddsEuro with a nullable list of OddsEuro rows, and
 * sends the whole group through a Parcel. writeToParcel writes the three single values through
 * writeOdds, then the list as flag, size and elements, and createFromParcel reads them back in
 * exactly that order. Each OddsEuro reads and writes its own eight strings, so a change to that
 * layout also changes this one.
 */
package com.evrobex.jqlive.activity.competitiondetails.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * 欧赔数据
 */
data class OddsEuroBean(
    val average_odds: OddsEuro?,
    val max_odds: OddsEuro?,
    val min_odds: OddsEuro?,
    val odds_array: List<OddsEuro>?
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<OddsEuroBean> {
        override fun createFromParcel(parcel: Parcel): OddsEuroBean {
            // Each nullable value is preceded by a 0/1 presence flag
            val average = if (parcel.readInt() == 0) null else OddsEuro.CREATOR.createFromParcel(parcel)
            val max = if (parcel.readInt() == 0) null else OddsEuro.CREATOR.createFromParcel(parcel)
            val min = if (parcel.readInt() == 0) null else OddsEuro.CREATOR.createFromParcel(parcel)
            // The list stays null unless its flag is non-zero. A flag of 1 followed by a size of 0
            // gives an empty list.
            var list: ArrayList<OddsEuro>? = null
            if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                list = ArrayList(size)
                for (i in 0 until size) {
                    list.add(OddsEuro.CREATOR.createFromParcel(parcel))
                }
            }
            return OddsEuroBean(
                average,
                max,
                min,
                list
            )
        }

        override fun newArray(size: Int): Array<OddsEuroBean?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        writeOdds(parcel, average_odds, flags)
        writeOdds(parcel, max_odds, flags)
        writeOdds(parcel, min_odds, flags)
        if (odds_array == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(odds_array.size)
            for (item in odds_array) {
                item.writeToParcel(parcel, flags)
            }
        }
    }

    /**
     * Writes 0 for null, or 1 followed by the OddsEuro's own fields, which matches the readInt
     * check in createFromParcel.
     */
    private fun writeOdds(parcel: Parcel, odds: OddsEuro?, flags: Int) {
        if (odds == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            odds.writeToParcel(parcel, flags)
        }
    }
}
