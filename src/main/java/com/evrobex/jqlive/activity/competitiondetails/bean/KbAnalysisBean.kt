/*
 * Holds five optional parts of a match analysis and moves them through an Android Parcel. The
 * parcel stores no field names, so writeToParcel and createFromParcel must handle the fields in
 * the same order: a_history, game_future, h_history, integralRanking, v_history.
 */
package com.evrobex.jqlive.activity.competitiondetails.bean

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

data class KbAnalysisBean(
	val a_history: AHistory?,
	val game_future: GameFuture?,
	val h_history: HHistory?,
	val integralRanking: IntegralRanking?,
	val v_history: VHistory?
) : Parcelable {

	/**
	 * A present field is written as 1 followed by that part's own data, and a null one as just 0.
	 * For example, with only game_future set, the parcel holds 0, 1, game_future's data, 0, 0, 0.
	 */
	override fun writeToParcel(parcel: Parcel, flags: Int) {
		a_history?.let {
			parcel.writeInt(1)
			a_history.writeToParcel(parcel, flags)
		} ?: parcel.writeInt(0)

		game_future?.let {
			parcel.writeInt(1)
			game_future.writeToParcel(parcel, flags)
		} ?: parcel.writeInt(0)
		h_history?.let {
			parcel.writeInt(1)
			h_history.writeToParcel(parcel, flags)
		} ?: parcel.writeInt(0)
		integralRanking?.let {
			parcel.writeInt(1)
			integralRanking.writeToParcel(parcel, flags)
		} ?: parcel.writeInt(0)
		v_history?.let {
			parcel.writeInt(1)
			v_history.writeToParcel(parcel, flags)
		} ?: parcel.writeInt(0)
	}

	override fun describeContents(): Int {
		return 0
	}

	/**
	 * Naming the companion CREATOR exposes it to Java as the static CREATOR field that Parcelable
	 * needs.
	 */
	companion object CREATOR : Parcelable.Creator<KbAnalysisBean> {
		/**
		 * a_history's creator is looked up through parcelableCreator, while the other four parts
		 * use their CREATOR fields directly.
		 */
		override fun createFromParcel(parcel: Parcel): KbAnalysisBean {
			// Each nullable part is preceded by a presence flag (0 = absent)
			return KbAnalysisBean(
				if (parcel.readInt() == 0) null else parcelableCreator<AHistory>().createFromParcel(parcel),
				if (parcel.readInt() == 0) null else GameFuture.CREATOR.createFromParcel(parcel),
				if (parcel.readInt() == 0) null else HHistory.CREATOR.createFromParcel(parcel),
				if (parcel.readInt() == 0) null else IntegralRanking.CREATOR.createFromParcel(parcel),
				if (parcel.readInt() == 0) null else VHistory.CREATOR.createFromParcel(parcel)
			)
		}

		override fun newArray(size: Int): Array<KbAnalysisBean?> {
			return arrayOfNulls(size)
		}
	}


}
