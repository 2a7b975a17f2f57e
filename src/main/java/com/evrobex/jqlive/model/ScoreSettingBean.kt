/*
 * Holds alert and display toggles, each with a default, and makes them Parcelable. Booleans go
 * into the Parcel as ints, 1 for true and 0 for false. prompt and language are written as raw
 * ints. CREATOR reads the values back in the same fixed order and treats any nonzero int as true,
 * so a flag written as 1 returns true.
 */
package com.evrobex.jqlive.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Description: 比赛进球开关BEAN
 */
data class ScoreSettingBean(
        var sound : Boolean = true, // 响铃
        var shock : Boolean = false, // 震动
        var prompt : Int = 2, // 提示设置
        var rank : Boolean = false, // 霸屏
        var card : Boolean = true, // 红卡
        var index : Boolean = false, // 指标
        var half : Boolean = true, // 半场
        var language : Int = 0, //  赛事语言
):Parcelable {

        /**
         * The write order is sound, shock, prompt, rank, card, index, half, language. It must
         * match the read order in createFromParcel exactly.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeInt(if (sound) 1 else 0)
                parcel.writeInt(if (shock) 1 else 0)
                parcel.writeInt(prompt)
                parcel.writeInt(if (rank) 1 else 0)
                parcel.writeInt(if (card) 1 else 0)
                parcel.writeInt(if (index) 1 else 0)
                parcel.writeInt(if (half) 1 else 0)
                parcel.writeInt(language)
        }

        /**
         * Returns 0 because no special contents such as file descriptors are written.
         */
        override fun describeContents(): Int {
                return 0
        }

        companion object CREATOR : Parcelable.Creator<ScoreSettingBean> {
                /**
                 * Passes all eight values explicitly, so the constructor defaults never apply
                 * here. A Parcel holding 1,0,2,0,1,0,1,0 gives the same values as the defaults.
                 */
                override fun createFromParcel(parcel: Parcel): ScoreSettingBean {
                        return ScoreSettingBean(
                                parcel.readInt() != 0,
                                parcel.readInt() != 0,
                                parcel.readInt(),
                                parcel.readInt() != 0,
                                parcel.readInt() != 0,
                                parcel.readInt() != 0,
                                parcel.readInt() != 0,
                                parcel.readInt()
                        )
                }

                /**
                 * Returns an array of the requested size filled with nulls.
                 */
                override fun newArray(size: Int): Array<ScoreSettingBean?> {
                        return arrayOfNulls(size)
                }
        }
}
