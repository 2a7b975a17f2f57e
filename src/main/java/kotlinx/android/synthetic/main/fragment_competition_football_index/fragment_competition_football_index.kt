/*
 * Fragment extension properties for fragment_competition_football_index that look views up in
 * requireView by id on every read. All are non-null. Reading any of them while the fragment has no
 * view throws IllegalStateException, and an id missing from the layout throws
 * NullPointerException.
 */
package kotlinx.android.synthetic.main.fragment_competition_football_index

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.foalser.info.bd.R
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/*
 * What the Kotlin Android Extensions plugin would generate for layout fragment_competition_football_index:
 * the views the code reads through synthetic properties, found by id.
 */

val Fragment.in_state: View
    get() = requireView().findViewById<View>(R.id.in_state)!!

/**
 * Must be a LinearLayout in the layout, or the read throws ClassCastException.
 */
val Fragment.ll_euro: LinearLayout
    get() = requireView().findViewById<LinearLayout>(R.id.ll_euro)!!

val Fragment.recycleTop: RecyclerView
    get() = requireView().findViewById<RecyclerView>(R.id.recycleTop)!!

val Fragment.recycleView: RecyclerView
    get() = requireView().findViewById<RecyclerView>(R.id.recycleView)!!

/**
 * Uses the same id as refreshLayout elsewhere, but this one is non-null, unlike the nullable one
 * in fragment_score_list_immediate.
 */
val Fragment.refreshLayout: SmartRefreshLayout
    get() = requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)!!

val Fragment.tvEuro: TextView
    get() = requireView().findViewById<TextView>(R.id.tvEuro)!!

val Fragment.tvHandicap: TextView
    get() = requireView().findViewById<TextView>(R.id.tvHandicap)!!

val Fragment.tvSize: TextView
    get() = requireView().findViewById<TextView>(R.id.tvSize)!!

val Fragment.tvTie: TextView
    get() = requireView().findViewById<TextView>(R.id.tvTie)!!
