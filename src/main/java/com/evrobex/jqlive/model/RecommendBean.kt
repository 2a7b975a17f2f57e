/*
 * Carries a recommendation profile between Android components as a Parcelable, so writeToParcel
 * and the companion CREATOR must handle fields in exactly the same order.
 */
package com.evrobex.jqlive.model

import android.os.Parcel
import android.os.Parcelable

/**
 * @ClassName RecommendBean
 * @Description 创建推荐专家信息实体类
 */
data class RecommendBean(
    val avatar: String?,
    val checkType: Int?,
    val label: String?,
    val nickname: String?,
    val title: String?,
    val uid: String?,
    val roomId: Long?,
    val weekWinrate: String?
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(avatar)
        // Nullable numbers get a presence flag first: 1 followed by the value, or only 0 for null,
        // so createFromParcel knows whether a value follows.
        checkType?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
        parcel.writeString(label)
        parcel.writeString(nickname)
        parcel.writeString(title)
        parcel.writeString(uid)
        roomId?.let {
            parcel.writeInt(1)
            parcel.writeLong(it)
        } ?: parcel.writeInt(0)
        parcel.writeString(weekWinrate)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<RecommendBean> {
        override fun createFromParcel(parcel: Parcel): RecommendBean {
            val avatar = parcel.readString()
            // Reads the flag, then the Int only when the flag is non-zero; a written 1, 7 yields
            // 7, while a written 0 yields null.
            val checkType = if (parcel.readInt() == 0) null else parcel.readInt()
            val label = parcel.readString()
            val nickname = parcel.readString()
            val title = parcel.readString()
            val uid = parcel.readString()
            // Uses the same flag scheme as checkType, but the value is a Long, so reading it as an
            // Int would misalign every later field.
            val roomId = if (parcel.readInt() == 0) null else parcel.readLong()
            val weekWinrate = parcel.readString()
            return RecommendBean(
                avatar = avatar,
                checkType = checkType,
                label = label,
                nickname = nickname,
                title = title,
                uid = uid,
                roomId = roomId,
                weekWinrate = weekWinrate
            )
        }

        override fun newArray(size: Int): Array<RecommendBean?> {
            return arrayOfNulls(size)
        }
    }


}
