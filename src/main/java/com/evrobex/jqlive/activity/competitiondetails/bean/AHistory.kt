/*
 * Parcelable holder of a game list and its tongji statistics.
 */
package com.evrobex.jqlive.activity.competitiondetails.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class AHistory(
	val gamelist: List<GameRaceMsgBean>?,
	val tongji: MeterBean?
) : Parcelable
