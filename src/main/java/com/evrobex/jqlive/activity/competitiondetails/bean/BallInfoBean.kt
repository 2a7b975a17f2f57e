/*
 * Holds one match's scores, state, team, league and stream details so they can be passed between
 * Android components as a Parcelable. writeToParcel writes the fields in a fixed order, and
 * CREATOR.createFromParcel reads them back in exactly that order, so the two must always change
 * together. Nullable Long, Int and TeamSupport values are written behind an int flag: 0 means
 * null, and 1 is followed by the value. merge copies only the changing score and state fields from
 * one instance into another and leaves fields alone where the source is null.
 */
package com.evrobex.jqlive.activity.competitiondetails.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * The var properties are the ones merge can overwrite; the ids, logos, names and streams stay as
 * constructed.
 */
data class BallInfoBean(var away_half_score: String?,
                        var away_score: String?,
                        val away_team_id: String?,
                        val away_team_logo: String?,
                        val away_team_name: List<String?>?,
                        var game_id: Long?,
                        var game_state: String?,
                        val gtime: Long?,
                        var home_half_score: String?,
                        var home_score: String?,
                        val home_team_id: String?,
                        val home_team_logo: String?,
                        val home_team_name: List<String?>?,
                        val round: String?,
                        var state_str: String?,
                        val stream_vid: List<String?>?,
                        val union_id: String?,
                        val flashUrl: String?,
                        val union_name: List<String?>?,
                        val teamSupport: TeamSupport?,
                        val hasPredict: Int?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(away_half_score)
        parcel.writeString(away_score)
        parcel.writeString(away_team_id)
        parcel.writeString(away_team_logo)
        parcel.writeStringList(away_team_name)
        // Copied into a local because a mutable property cannot be smart-cast after the null
        // check.
        val game_id = this.game_id
        if (game_id == null) {
            // A null game_id writes only the flag 0, while 42 writes 1 and then 42. The reader
            // checks the flag before deciding whether to read a long.
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(game_id)
        }
        parcel.writeString(game_state)
        val gtime = this.gtime
        if (gtime == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(gtime)
        }
        parcel.writeString(home_half_score)
        parcel.writeString(home_score)
        parcel.writeString(home_team_id)
        parcel.writeString(home_team_logo)
        parcel.writeStringList(home_team_name)
        parcel.writeString(round)
        parcel.writeString(state_str)
        parcel.writeStringList(stream_vid)
        parcel.writeString(union_id)
        parcel.writeString(flashUrl)
        parcel.writeStringList(union_name)
        val teamSupport = this.teamSupport
        if (teamSupport == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // TeamSupport writes its own fields inline after the flag, and the reader rebuilds it
            // with TeamSupport.CREATOR at the same position.
            teamSupport.writeToParcel(parcel, flags)
        }
        val hasPredict = this.hasPredict
        if (hasPredict == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(hasPredict)
        }
    }

    /**
     * 0 means the parcel carries no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        /**
         * Does nothing if either argument is null. Each field is overwritten only when the source
         * value is non-null, so a partial update keeps the existing values. For example, if
         * from.home_score is "2" and from.away_score is null, to.home_score becomes "2" and
         * to.away_score keeps its old value.
         */
        fun merge(from: BallInfoBean?, to: BallInfoBean?) {
            if (from != null && to != null) {
                from.away_half_score?.run {
                    to.away_half_score = this
                }
                from.away_score?.run {
                    to.away_score = this
                }
                from.game_id?.toLong()?.run {
                    to.game_id = this
                }
                from.game_state?.run {
                    to.game_state = this
                }
                from.home_half_score?.run {
                    to.home_half_score = this
                }
                from.home_score?.run {
                    to.home_score = this
                }
                from.state_str?.run {
                    to.state_str = this
                }
            }
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<BallInfoBean> {
            override fun createFromParcel(parcel: Parcel): BallInfoBean {
                // The arguments follow the constructor order, which matches the write order. Each
                // readInt() == 0 check consumes the flag written for a nullable field before its
                // value is read.
                return BallInfoBean(
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.createStringArrayList(),
                        if (parcel.readInt() == 0) null else parcel.readLong(),
                        parcel.readString(),
                        if (parcel.readInt() == 0) null else parcel.readLong(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.createStringArrayList(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.createStringArrayList(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.createStringArrayList(),
                        if (parcel.readInt() == 0) null else TeamSupport.CREATOR.createFromParcel(parcel),
                        if (parcel.readInt() == 0) null else parcel.readInt()
                )
            }

            // Parcel uses this when it unpacks arrays of this type, and it fills the slots
            // afterwards.
            override fun newArray(size: Int): Array<BallInfoBean?> {
                return arrayOfNulls(size)
            }
        }
    }
}
