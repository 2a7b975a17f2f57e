/*
 * Fragment extension properties for fragment_best_player, each a fresh findViewById on the
 * fragment's view. multipleStatusView gives null when there is no view or no such id. The others
 * use requireView and !! and throw instead.
 */
package kotlinx.android.synthetic.main.fragment_best_player

import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.evrobex.jqlive.view.MultipleStatusView
import com.foalser.info.bd.R

/*
 * What the Kotlin Android Extensions plugin would generate for layout fragment_best_player:
 * the views the code reads through synthetic properties, found by id.
 */

val Fragment.multipleStatusView: MultipleStatusView?
    get() = view?.findViewById<MultipleStatusView>(R.id.multipleStatusView)

val Fragment.recyclerView: RecyclerView
    get() = requireView().findViewById<RecyclerView>(R.id.recyclerView)!!

/**
 * tvType1 to tvType4 are separate lookups with nothing cached, so a loop over them searches the
 * tree four times.
 */
val Fragment.tvType1: TextView
    get() = requireView().findViewById<TextView>(R.id.tvType1)!!

val Fragment.tvType2: TextView
    get() = requireView().findViewById<TextView>(R.id.tvType2)!!

val Fragment.tvType3: TextView
    get() = requireView().findViewById<TextView>(R.id.tvType3)!!

val Fragment.tvType4: TextView
    get() = requireView().findViewById<TextView>(R.id.tvType4)!!
