/*
 * Fragment extension properties for fragment_match_information, where each read calls findViewById
 * on the fragment's view for its R.id. multipleStatusView is nullable and returns null when there
 * is no view or no such id. Every other property uses requireView and !! and throws
 * IllegalStateException or NullPointerException instead.
 */
package kotlinx.android.synthetic.main.fragment_match_information

import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.evrobex.jqlive.view.MultipleStatusView
import com.foalser.info.bd.R

/*
 * What the Kotlin Android Extensions plugin would generate for layout fragment_match_information:
 * the views the code reads through synthetic properties, found by id.
 */

val Fragment.multipleStatusView: MultipleStatusView?
    get() = view?.findViewById<MultipleStatusView>(R.id.multipleStatusView)

/**
 * The rl_ properties use snake_case ids, unlike the camelCase rv and tv ones, and each property
 * name matches its R.id entry exactly.
 */
val Fragment.rl_advantageous: RelativeLayout
    get() = requireView().findViewById<RelativeLayout>(R.id.rl_advantageous)!!

val Fragment.rl_anchor: RelativeLayout
    get() = requireView().findViewById<RelativeLayout>(R.id.rl_anchor)!!

val Fragment.rl_disadvantage: RelativeLayout
    get() = requireView().findViewById<RelativeLayout>(R.id.rl_disadvantage)!!

val Fragment.rl_neutral: RelativeLayout
    get() = requireView().findViewById<RelativeLayout>(R.id.rl_neutral)!!

val Fragment.rvAnchor: RecyclerView
    get() = requireView().findViewById<RecyclerView>(R.id.rvAnchor)!!

/**
 * Each read runs a new search of the view tree, and nothing is cached between reads.
 */
val Fragment.rvBad: RecyclerView
    get() = requireView().findViewById<RecyclerView>(R.id.rvBad)!!

val Fragment.rvGood: RecyclerView
    get() = requireView().findViewById<RecyclerView>(R.id.rvGood)!!

val Fragment.rvNeutral: RecyclerView
    get() = requireView().findViewById<RecyclerView>(R.id.rvNeutral)!!

val Fragment.tvAway: TextView
    get() = requireView().findViewById<TextView>(R.id.tvAway)!!

val Fragment.tvBadNum: TextView
    get() = requireView().findViewById<TextView>(R.id.tvBadNum)!!

val Fragment.tvGoodNum: TextView
    get() = requireView().findViewById<TextView>(R.id.tvGoodNum)!!

val Fragment.tvHome: TextView
    get() = requireView().findViewById<TextView>(R.id.tvHome)!!

val Fragment.tvNeutralNum: TextView
    get() = requireView().findViewById<TextView>(R.id.tvNeutralNum)!!

/**
 * Typed as TextView, so a different class under tvPublishData fails the read with
 * ClassCastException.
 */
val Fragment.tvPublishData: TextView
    get() = requireView().findViewById<TextView>(R.id.tvPublishData)!!
