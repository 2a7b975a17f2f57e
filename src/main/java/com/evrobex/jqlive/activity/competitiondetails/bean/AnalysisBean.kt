/*
 * Parcelable bundle of the history, future-game, league-rank and shangting sections, each
 * nullable.
 */
package com.evrobex.jqlive.activity.competitiondetails.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class AnalysisBean(
	val a_history: AHistory?,
	val game_future: GameFuture?,
	val h_history: HHistory?,
	val league_rank: LeagueRank?,
	val shangting: InjuredStop?,
	val v_history: VHistory?
) : Parcelable
