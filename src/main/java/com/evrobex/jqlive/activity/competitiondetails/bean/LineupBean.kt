/*
 * Moves both sides' lineup and backup player lists, coach and type strings, and game_id through a
 * Parcel. Each list is written as a count followed by one serialized PlayerMsg per entry.
 * createFromParcel reads the fields back in exactly the order writeToParcel wrote them.
 */
package com.evrobex.jqlive.activity.competitiondetails.bean

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import java.util.ArrayList

data class LineupBean(
	val away_backup: List<PlayerMsg>,
	val away_coach: String,
	val away_lineup: List<PlayerMsg>,
	val away_type: String,
	val game_id: Int,
	val home_backup: List<PlayerMsg>,
	val home_coach: String,
	val home_lineup: List<PlayerMsg>,
	val home_type: String
) : Parcelable {

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeInt(away_backup.size)
		// writeSerializable accepts each element, so PlayerMsg is Serializable, and each player is
		// serialized separately.
		away_backup.forEach { parcel.writeSerializable(it) }
		// The coach and type strings are non-null, which is what lets readString()!! on the
		// reading side hold.
		parcel.writeString(away_coach)
		parcel.writeInt(away_lineup.size)
		away_lineup.forEach { parcel.writeSerializable(it) }
		parcel.writeString(away_type)
		parcel.writeInt(game_id)
		parcel.writeInt(home_backup.size)
		home_backup.forEach { parcel.writeSerializable(it) }
		parcel.writeString(home_coach)
		parcel.writeInt(home_lineup.size)
		home_lineup.forEach { parcel.writeSerializable(it) }
		parcel.writeString(home_type)
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object CREATOR : Parcelable.Creator<LineupBean> {
		@Suppress("UNCHECKED_CAST")
		override fun createFromParcel(parcel: Parcel): LineupBean {
			return LineupBean(
				parcel.run {
					// The count is read first and drives the loop. For a count of 2, size-- > 0 is
					// true at 2 and 1 and false at 0, so two players are read. A count of 0 reads
					// none.
					var size = readInt()
					val list = ArrayList<Serializable?>(size)
					while (size-- > 0) {
						list.add(readSerializable())
					}
					// This cast is unchecked, so element types are not verified here. The same
					// block repeats for each of the four lists.
					list as List<PlayerMsg>
				},
				parcel.readString()!!,
				parcel.run {
					var size = readInt()
					val list = ArrayList<Serializable?>(size)
					while (size-- > 0) {
						list.add(readSerializable())
					}
					list as List<PlayerMsg>
				},
				parcel.readString()!!,
				parcel.readInt(),
				parcel.run {
					var size = readInt()
					val list = ArrayList<Serializable?>(size)
					while (size-- > 0) {
						list.add(readSerializable())
					}
					list as List<PlayerMsg>
				},
				parcel.readString()!!,
				parcel.run {
					var size = readInt()
					val list = ArrayList<Serializable?>(size)
					while (size-- > 0) {
						list.add(readSerializable())
					}
					list as List<PlayerMsg>
				},
				parcel.readString()!!
			)
		}

		override fun newArray(size: Int): Array<LineupBean?> {
			return arrayOfNulls(size)
		}
	}


}
