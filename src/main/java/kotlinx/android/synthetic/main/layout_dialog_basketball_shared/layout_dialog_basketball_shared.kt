/*
 * Fragment extension properties for layout_dialog_basketball_shared that look views up in the
 * fragment's view by id on every read. The two RecyclerViews need both the view and the id and
 * throw otherwise. Every other property is nullable and returns null when the fragment has no view
 * or the id is absent.
 */
package kotlinx.android.synthetic.main.layout_dialog_basketball_shared

import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.foalser.info.bd.R

/*
 * What the Kotlin Android Extensions plugin would generate for layout layout_dialog_basketball_shared:
 * the views the code reads through synthetic properties, found by id.
 */

val Fragment.rvBkSharedAwayTeams: RecyclerView
    get() = requireView().findViewById<RecyclerView>(R.id.rvBkSharedAwayTeams)!!

val Fragment.rvBkSharedHomeTeams: RecyclerView
    get() = requireView().findViewById<RecyclerView>(R.id.rvBkSharedHomeTeams)!!

/**
 * Gives null rather than an exception when read after the view is destroyed, so callers use safe
 * calls on it.
 */
val Fragment.sdvBkSharedAwayTeam: SimpleDraweeView?
    get() = view?.findViewById<SimpleDraweeView>(R.id.sdvBkSharedAwayTeam)

val Fragment.sdvBkSharedHomeTeam: SimpleDraweeView?
    get() = view?.findViewById<SimpleDraweeView>(R.id.sdvBkSharedHomeTeam)

val Fragment.tvBkSharedAwayListName: TextView?
    get() = view?.findViewById<TextView>(R.id.tvBkSharedAwayListName)

val Fragment.tvBkSharedAwayName: TextView?
    get() = view?.findViewById<TextView>(R.id.tvBkSharedAwayName)

val Fragment.tvBkSharedHomeListName: TextView?
    get() = view?.findViewById<TextView>(R.id.tvBkSharedHomeListName)

val Fragment.tvBkSharedHomeName: TextView?
    get() = view?.findViewById<TextView>(R.id.tvBkSharedHomeName)

val Fragment.tvSharedLeague: TextView?
    get() = view?.findViewById<TextView>(R.id.tvSharedLeague)

val Fragment.tvSharedTime: TextView?
    get() = view?.findViewById<TextView>(R.id.tvSharedTime)
