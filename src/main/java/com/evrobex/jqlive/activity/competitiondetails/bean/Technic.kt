/*
 * Groups eight optional Team statistics, from attack to yellow_card, and serializes them into an
 * Android Parcel. For each field, in declaration order, writeToParcel emits a flag of 0 for null,
 * or 1 followed by that Team's own writeToParcel output. The Parcel constructor reverses this, and
 * CREATOR exposes it to the framework.
 */
package com.evrobex.jqlive.activity.competitiondetails.bean

import android.os.Parcel
import android.os.Parcelable

data class Technic(
    val attack: Team?,
    val attack_danger: Team?,
    val ball_rate: Team?,
    val corner: Team?,
    val red_card: Team?,
    val shoot: Team?,
    val shoot_no: Team?,
    val yellow_card: Team?
): Parcelable {
    /**
     * Each argument consumes one flag and, when the flag is not 0, one inlined Team; moving any
     * argument or any write block shifts every later read onto the wrong data.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else Team.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else Team.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else Team.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else Team.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else Team.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else Team.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else Team.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else Team.CREATOR.createFromParcel(parcel)
    )

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Teams are written inline through their own writeToParcel rather than writeParcelable, so no
     * class name is stored and reading must go through Team.CREATOR directly.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (attack == null)
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            attack.writeToParcel(parcel,flags)
        }
        if (attack_danger == null)
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            attack_danger.writeToParcel(parcel,flags)
        }
        if (ball_rate == null)
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            ball_rate.writeToParcel(parcel,flags)
        }
        if (corner == null)
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            corner.writeToParcel(parcel,flags)
        }
        if (red_card == null)
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            red_card.writeToParcel(parcel,flags)
        }
        if (shoot == null)
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            shoot.writeToParcel(parcel,flags)
        }
        if (shoot_no == null)
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            shoot_no.writeToParcel(parcel,flags)
        }
        if (yellow_card == null)
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            yellow_card.writeToParcel(parcel,flags)
        }

    }

    /**
     * Named CREATOR so the Parcelable machinery can find it; newArray returns an array of nulls
     * for the caller to fill.
     */
    companion object CREATOR : Parcelable.Creator<Technic> {
        override fun createFromParcel(parcel: Parcel): Technic {
            return Technic(parcel)
        }

        override fun newArray(size: Int): Array<Technic?> {
            return arrayOfNulls(size)
        }
    }
}
