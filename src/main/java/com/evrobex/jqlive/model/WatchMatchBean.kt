/*
 * Parcelize generates this class's Parcelable code, and both of its fields are mutable and
 * nullable.
 */
package com.evrobex.jqlive.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class WatchMatchBean(var matchId: Long?,var hasShow:Boolean?) : Parcelable
