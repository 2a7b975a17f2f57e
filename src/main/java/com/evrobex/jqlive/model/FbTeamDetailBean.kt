/*
 * Parcelable team detail with three nullable parts. writeToParcel writes each part as a 0/1
 * presence flag, followed by the part's own parcel data when it is present. createFromParcel must
 * read the parts in the same order they are written: league info, team character, team info.
 */
package com.evrobex.jqlive.model

import android.os.Parcel
import android.os.Parcelable

data class FbTeamDetailBean(
    val leagueInfo: LeagueInfo?,
    val teamCharacter: TeamCharacter?,
    val teamInfo: TeamInfo?
) : Parcelable
{
    override fun writeToParcel(parcel: Parcel, p1: Int) {
        // A null part writes only the 0 flag, so the reader skips that part's creator.
        if (leagueInfo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            leagueInfo.writeToParcel(parcel,p1)
        }
        if (teamCharacter == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            teamCharacter.writeToParcel(parcel,p1)
        }
        if (teamInfo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            teamInfo.writeToParcel(parcel,p1)
        }
    }
    companion object{
        @JvmField
        val CREATOR = object : Parcelable.Creator<FbTeamDetailBean> {
            override fun createFromParcel(parcel: Parcel): FbTeamDetailBean {
                // Each readInt consumes one flag, and the argument order matches the write order.
                // For example, flags 1, 0, 1 give a bean with league info and team info and a null
                // team character.
                return FbTeamDetailBean(
                    if (parcel.readInt() == 0) null else LeagueInfo.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else TeamCharacter.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else TeamInfo.CREATOR.createFromParcel(parcel)
                )
            }
            override fun newArray(size: Int): Array<FbTeamDetailBean?> {
                return arrayOfNulls(size)
            }
        }
    }
    override fun describeContents() = 0

}
