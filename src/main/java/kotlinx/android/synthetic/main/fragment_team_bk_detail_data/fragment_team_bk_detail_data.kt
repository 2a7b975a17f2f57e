/*
 * Fragment extension properties for fragment_team_bk_detail_data, each finding its view through
 * requireView().findViewById on every read. All are non-null. A read before onCreateView or after
 * onDestroyView throws IllegalStateException, and an id the layout lacks throws
 * NullPointerException.
 */
package kotlinx.android.synthetic.main.fragment_team_bk_detail_data

import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.foalser.info.bd.R

/*
 * What the Kotlin Android Extensions plugin would generate for layout fragment_team_bk_detail_data:
 * the views the code reads through synthetic properties, found by id.
 */

val Fragment.ll_team_honor: LinearLayout
    get() = requireView().findViewById<LinearLayout>(R.id.ll_team_honor)!!

val Fragment.recyclerView: RecyclerView
    get() = requireView().findViewById<RecyclerView>(R.id.recyclerView)!!

val Fragment.tvCity: TextView
    get() = requireView().findViewById<TextView>(R.id.tvCity)!!

val Fragment.tvCoachCn: TextView
    get() = requireView().findViewById<TextView>(R.id.tvCoachCn)!!

val Fragment.tvHome: TextView
    get() = requireView().findViewById<TextView>(R.id.tvHome)!!

val Fragment.tvIntro: TextView
    get() = requireView().findViewById<TextView>(R.id.tvIntro)!!

/**
 * Typed as TextView, so another view class under tvJoinYear makes the read throw
 * ClassCastException.
 */
val Fragment.tvJoinYear: TextView
    get() = requireView().findViewById<TextView>(R.id.tvJoinYear)!!
