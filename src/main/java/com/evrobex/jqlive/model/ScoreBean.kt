/*
 * Holds thirteen nullable strings of team and score data and lets them travel through an Android
 * Parcel. writeToParcel writes every field in declaration order, and the CREATOR companion
 * rebuilds the object by reading strings back by position. The two lists must therefore stay
 * aligned. Only scoreColor is mutable.
 */
package com.evrobex.jqlive.model

import android.os.Parcel
import android.os.Parcelable

data class ScoreBean(
    val de: String?,
    val fen: String?,
    val fu: String?,
    val ping: String?,
    val ranking: String?,
    val sai: String?,
    var scoreColor: String?,
    val scoreTitle: String?,
    val sheng: String?,
    val shi: String?,
    val teamId: String?,
    val teamLogo: String?,
    val teamName: String?

):Parcelable {

    /**
     * Writes the fields in constructor order because createFromParcel reads them back by position.
     * Adding or reordering a field needs the same change in both places, or values shift into the
     * wrong properties.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(de)
        parcel.writeString(fen)
        parcel.writeString(fu)
        parcel.writeString(ping)
        parcel.writeString(ranking)
        parcel.writeString(sai)
        parcel.writeString(scoreColor)
        parcel.writeString(scoreTitle)
        parcel.writeString(sheng)
        parcel.writeString(shi)
        parcel.writeString(teamId)
        parcel.writeString(teamLogo)
        parcel.writeString(teamName)
    }

    /**
     * Returns 0 because the object holds no special contents such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so the companion appears as the static CREATOR field that Android looks up
     * when unparcelling.
     */
    companion object CREATOR : Parcelable.Creator<ScoreBean> {
        override fun createFromParcel(parcel: Parcel): ScoreBean {
            return ScoreBean(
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
            )
        }

        /**
         * Returns an array of the given size filled with nulls, for the framework to fill in.
         */
        override fun newArray(size: Int): Array<ScoreBean?> {
            return arrayOfNulls(size)
        }
    }
}
