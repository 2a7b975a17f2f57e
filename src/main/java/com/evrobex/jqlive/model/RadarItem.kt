/*
 * Holds one radar entry for a match and lets Android pass it between components through a Parcel.
 * writeToParcel writes all sixteen fields in declaration order, and CREATOR.createFromParcel reads
 * them back in that same order, so both sides must change together. Nullable strings go straight
 * through writeString. Each nullable number is preceded by an Int flag: 0 for null, 1 for present.
 */
package com.evrobex.jqlive.model

import android.os.Parcel
import android.os.Parcelable

data class RadarItem(
    val awayLogo: String?,
    val awayName: String?,
    val choseSideStr: String?,
    val color: String?,
    val forecastRate: String?,
    val gtime: Long?,
    val handcp: String?,
    val homeLogo: String?,
    val homeName: String?,
    val information: String?,
    val informationNum: Int?,
    val informationTime: Long?,
    val league: String?,
    val matchId: Long?,
    val matchType: Int?,
    val playerStr: String?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(awayLogo)
        parcel.writeString(awayName)
        parcel.writeString(choseSideStr)
        parcel.writeString(color)
        parcel.writeString(forecastRate)
        // Flag 0 means no value follows. For gtime = 5000 the stream holds Int 1 then Long 5000,
        // and for null it holds just Int 0.
        if (gtime == null) parcel.writeInt(0) else parcel.writeInt(1)
        if (gtime != null) parcel.writeLong(gtime)
        parcel.writeString(handcp)
        parcel.writeString(homeLogo)
        parcel.writeString(homeName)
        parcel.writeString(information)
        if (informationNum == null) parcel.writeInt(0) else parcel.writeInt(1)
        if (informationNum != null) parcel.writeInt(informationNum)
        if (informationTime == null) parcel.writeInt(0) else parcel.writeInt(1)
        if (informationTime != null) parcel.writeLong(informationTime)
        parcel.writeString(league)
        if (matchId == null) parcel.writeInt(0) else parcel.writeInt(1)
        if (matchId != null) parcel.writeLong(matchId)
        if (matchType == null) parcel.writeInt(0) else parcel.writeInt(1)
        if (matchType != null) parcel.writeInt(matchType)
        parcel.writeString(playerStr)
    }

    /**
     * 0 means the contents carry no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RadarItem> {
        override fun createFromParcel(parcel: Parcel): RadarItem {
            // Arguments are positional, so each read must match both the constructor parameter
            // order and the write order. When a number's flag reads 0, the result is null and
            // nothing more is read for that field.
            return RadarItem(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString()
            )
        }

        /**
         * Returns an array of size null slots, as the Creator contract requires.
         */
        override fun newArray(size: Int): Array<RadarItem?> {
            return arrayOfNulls(size)
        }
    }
}
