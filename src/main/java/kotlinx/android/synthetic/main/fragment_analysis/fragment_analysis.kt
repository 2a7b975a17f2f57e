/*
 * Fragment extension properties for fragment_analysis, each searching the fragment's current view
 * by R.id on every read. Two kinds are mixed. The requireView-based ones throw
 * IllegalStateException when the fragment has no view and NullPointerException when the id is
 * missing. The view?-based ones return null in both cases, so only they can be read without
 * throwing by code that runs after the view is destroyed.
 */
package kotlinx.android.synthetic.main.fragment_analysis

import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.evrobex.jqlive.view.MultipleStatusView
import com.evrobex.jqlive.view.ProgressWinView
import com.foalser.info.bd.R

/*
 * What the Kotlin Android Extensions plugin would generate for layout fragment_analysis:
 * the views the code reads through synthetic properties, found by id.
 */

val Fragment.llMain: LinearLayout
    get() = requireView().findViewById<LinearLayout>(R.id.llMain)!!

/**
 * Null both when the fragment has no view and when the layout lacks the id; the result cannot tell
 * the two apart.
 */
val Fragment.multipleStatusView: MultipleStatusView?
    get() = view?.findViewById<MultipleStatusView>(R.id.multipleStatusView)

val Fragment.pwHistory: ProgressWinView?
    get() = view?.findViewById<ProgressWinView>(R.id.pwHistory)

val Fragment.rlAfter: RelativeLayout?
    get() = view?.findViewById<RelativeLayout>(R.id.rlAfter)

val Fragment.rlAway: RelativeLayout?
    get() = view?.findViewById<RelativeLayout>(R.id.rlAway)

val Fragment.rlHistory: RelativeLayout?
    get() = view?.findViewById<RelativeLayout>(R.id.rlHistory)

/**
 * Unlike rlAway and rlHistory, rlHome needs both the view and the id, so a read while the view is
 * gone throws.
 */
val Fragment.rlHome: RelativeLayout
    get() = requireView().findViewById<RelativeLayout>(R.id.rlHome)!!

val Fragment.tvAll: TextView?
    get() = view?.findViewById<TextView>(R.id.tvAll)

val Fragment.tvAway: TextView
    get() = requireView().findViewById<TextView>(R.id.tvAway)!!

val Fragment.tvAwayHistoryRank: TextView
    get() = requireView().findViewById<TextView>(R.id.tvAwayHistoryRank)!!

val Fragment.tvGameNum: TextView?
    get() = view?.findViewById<TextView>(R.id.tvGameNum)

val Fragment.tvHistoryRank: TextView
    get() = requireView().findViewById<TextView>(R.id.tvHistoryRank)!!

val Fragment.tvHome: TextView
    get() = requireView().findViewById<TextView>(R.id.tvHome)!!

val Fragment.tvHomeHistoryRank: TextView
    get() = requireView().findViewById<TextView>(R.id.tvHomeHistoryRank)!!

val Fragment.tvIntegral: TextView
    get() = requireView().findViewById<TextView>(R.id.tvIntegral)!!

val Fragment.tvKbAwayText: TextView
    get() = requireView().findViewById<TextView>(R.id.tvKbAwayText)!!

val Fragment.tvKbHistoryText: TextView
    get() = requireView().findViewById<TextView>(R.id.tvKbHistoryText)!!

val Fragment.tvKbHomeText: TextView
    get() = requireView().findViewById<TextView>(R.id.tvKbHomeText)!!

val Fragment.tvTeamRank: TextView
    get() = requireView().findViewById<TextView>(R.id.tvTeamRank)!!

val Fragment.tvTeamStatus: TextView
    get() = requireView().findViewById<TextView>(R.id.tvTeamStatus)!!

/**
 * Typed as TextView, so a view of another class under tvTeamWin fails the read with
 * ClassCastException.
 */
val Fragment.tvTeamWin: TextView
    get() = requireView().findViewById<TextView>(R.id.tvTeamWin)!!
