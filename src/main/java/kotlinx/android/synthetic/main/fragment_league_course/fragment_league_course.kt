/*
 * Fragment extension properties for fragment_league_course that look views up by id in the
 * fragment's view on each read. Only multipleStatusView allows a missing view or id, returning
 * null. The TextViews and recyclerView throw IllegalStateException when there is no view and
 * NullPointerException when the id is missing.
 */
package kotlinx.android.synthetic.main.fragment_league_course

import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.evrobex.jqlive.view.MultipleStatusView
import com.foalser.info.bd.R

/*
 * What the Kotlin Android Extensions plugin would generate for layout fragment_league_course:
 * the views the code reads through synthetic properties, found by id.
 */

val Fragment.multipleStatusView: MultipleStatusView?
    get() = view?.findViewById<MultipleStatusView>(R.id.multipleStatusView)

val Fragment.recyclerView: RecyclerView
    get() = requireView().findViewById<RecyclerView>(R.id.recyclerView)!!

val Fragment.tvLast: TextView
    get() = requireView().findViewById<TextView>(R.id.tvLast)!!

val Fragment.tvNext: TextView
    get() = requireView().findViewById<TextView>(R.id.tvNext)!!

val Fragment.tvTitle: TextView
    get() = requireView().findViewById<TextView>(R.id.tvTitle)!!
