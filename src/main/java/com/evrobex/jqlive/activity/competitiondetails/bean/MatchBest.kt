/*
 * Carries a named entry with optional home and away Player values and an optional type, and passes
 * it between Android components as a Parcel. The Parcel constructor and writeToParcel share one
 * positional format, so they must always change together.
 */
package com.evrobex.jqlive.activity.competitiondetails.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * 最佳球员、
 */
data class MatchBest(
    val name: String?,
    val home: Player?,
    val away: Player?,
    val type: Int?
) : Parcelable {
    // Nullable values are preceded by a 0/1 presence flag
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        if (parcel.readInt() == 0) null else Player.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else Player.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() != 0) parcel.readInt() else null
    ) {
    }

    /**
     * Writes name first, then home, away and type, each after a 0/1 flag. For example, home null,
     * away set and type 3 give: name, 0, 1, away's fields, 1, 3.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        if (home == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Player's fields are written inline with no class tag, so the reader must call
            // Player.CREATOR directly instead of a generic readParcelable.
            home.writeToParcel(parcel, flags)
        }
        if (away == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            away.writeToParcel(parcel, flags)
        }
        if (type == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(type)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MatchBest> {
            override fun createFromParcel(parcel: Parcel): MatchBest {
                return MatchBest(parcel)
            }

            override fun newArray(size: Int): Array<MatchBest?> {
                return arrayOfNulls(size)
            }
        }
    }
}
