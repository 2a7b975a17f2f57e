/*
 * Carries one match's ID, time, state, scores, team names and logos, display flags, optional
 * anchor info and an optional timestamp, and parcels them field by field. writeToParcel writes the
 * twelve strings in declaration order, then an int flag followed by the AnchorMsg contents when it
 * is present, then the timestamp. createFromParcel reads them in the same sequence, so reordering
 * fields on only one side misaligns every later read.
 */
package com.evrobex.jqlive.model

import android.os.Parcel
import android.os.Parcelable

class CourseLiveBean(
    var gameID: String,//场次ID
    var time: String,
    var state: String,//状态
    var stateText: String,//详细状态
    var homeScore: String,//主队得分
    var awayScore: String,//客队得分
    var homeName: String,//主队名称
    var awayName: String,//客队名称
    var homeLogo: String,//主队LOGO
    var awayLogo: String,//客队LOGO
    var showSession: String, //是否显示点直播信息
    var showVideo: String,//视频源标识
    var anchorMsg: AnchorMsg?,//主播信息
    var timestamp: String?,//时间戳
    ):Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CourseLiveBean> {

            override fun newArray(size: Int): Array<CourseLiveBean?> {
                return arrayOfNulls(size)
            }

            // The argument order mirrors writeToParcel: the anchor flag sits between the twelfth
            // string and the timestamp, and AnchorMsg.CREATOR reads bytes only when that flag is
            // 1.
            override fun createFromParcel(parcel: Parcel): CourseLiveBean {
                return CourseLiveBean(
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
                    if (parcel.readInt() == 0) null else AnchorMsg.CREATOR.createFromParcel(parcel),
                    parcel.readString()
                )
            }

        }

    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {

        out.apply {
            writeString(gameID)
            writeString(time )
            writeString(state )
            writeString(stateText )
            writeString(homeScore )
            writeString(awayScore )
            writeString(homeName )
            writeString(awayName )
            writeString(homeLogo )
            writeString(awayLogo )
            writeString(showSession )
            writeString(showVideo )
            // anchorMsg is a var, so it is copied to a local before the null check so that it can
            // be smart-cast.
            val anchor = anchorMsg
            if (anchor == null) {
                writeInt(0)
            } else {
                writeInt(1)
                anchor.writeToParcel(this, flags)
            }
            writeString(timestamp)
        }

    }


}
