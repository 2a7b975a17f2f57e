/*
 * Fragment extension properties for fragment_score_list_immediate. Both are nullable and return
 * null when the fragment has no view or the layout lacks the id, so they can be read in any
 * lifecycle state without throwing.
 */
package kotlinx.android.synthetic.main.fragment_score_list_immediate

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.foalser.info.bd.R
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/*
 * What the Kotlin Android Extensions plugin would generate for layout fragment_score_list_immediate:
 * the views the code reads through synthetic properties, found by id.
 */

val Fragment.refreshLayout: SmartRefreshLayout?
    get() = view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)

val Fragment.rvScoreRecyclerView: RecyclerView?
    get() = view?.findViewById<RecyclerView>(R.id.rvScoreRecyclerView)
