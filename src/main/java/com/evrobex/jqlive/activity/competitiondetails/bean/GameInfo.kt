/*
 * Holds a basketball match's score figures as nullable strings and carries them across Parcel
 * boundaries, such as intent extras. writeToParcel and the Parcel constructor form a pair that
 * must list the twenty fields in the same sequence, and CREATOR is how the platform finds that
 * constructor when reading.
 */
package com.evrobex.jqlive.activity.competitiondetails.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * Basketball score table of a match (BkMatchBean.game_info): points per quarter, overtimes and the
 * half / full score figures that BkSituationView shows.
 */
data class GameInfo(
    val home1: String?,
    val home2: String?,
    val home3: String?,
    val home4: String?,
    val away1: String?,
    val away2: String?,
    val away3: String?,
    val away4: String?,
    val homeOT1: String?,
    val homeOT2: String?,
    val homeOT3: String?,
    val awayOT1: String?,
    val awayOT2: String?,
    val awayOT3: String?,
    val homeScore: String?,
    val awayScore: String?,
    val halfScore: String?,  // 半场比分
    val allScore: String?,  // 全场比分
    val halfScorePoor: String?,  // 半场比分差
    val allScorePoor: String?  // 全场比分差
) : Parcelable {
    /**
     * Reads fields in exactly the order writeToParcel writes them.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    /**
     * writeString also records nulls, which readString returns as null, so absent scores survive
     * the round trip.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Sequence: four home then four away quarter figures, three home then three away overtime
        // figures, the two totals, then the four half and full figures; a new field must be
        // appended here and read at the same position.
        parcel.writeString(home1)
        parcel.writeString(home2)
        parcel.writeString(home3)
        parcel.writeString(home4)
        parcel.writeString(away1)
        parcel.writeString(away2)
        parcel.writeString(away3)
        parcel.writeString(away4)
        parcel.writeString(homeOT1)
        parcel.writeString(homeOT2)
        parcel.writeString(homeOT3)
        parcel.writeString(awayOT1)
        parcel.writeString(awayOT2)
        parcel.writeString(awayOT3)
        // Scores stay as text; nothing here parses or checks them.
        parcel.writeString(homeScore)
        parcel.writeString(awayScore)
        parcel.writeString(halfScore)
        parcel.writeString(allScore)
        parcel.writeString(halfScorePoor)
        parcel.writeString(allScorePoor)
    }

    /**
     * 0: the object holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Parcelable
     * readers look up.
     */
    companion object CREATOR : Parcelable.Creator<GameInfo> {
        override fun createFromParcel(parcel: Parcel): GameInfo {
            return GameInfo(parcel)
        }

        /**
         * Slots start as null and are filled by the caller.
         */
        override fun newArray(size: Int): Array<GameInfo?> {
            return arrayOfNulls(size)
        }
    }
}
