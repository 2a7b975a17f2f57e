/*
 * Fragment extension properties for fragment_information. multipleStatusView returns null when
 * there is no view or no such id, while recyclerView and refreshLayout go through requireView and
 * !! and throw. Each read runs findViewById again.
 */
package kotlinx.android.synthetic.main.fragment_information

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.evrobex.jqlive.view.MultipleStatusView
import com.foalser.info.bd.R
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/*
 * What the Kotlin Android Extensions plugin would generate for layout fragment_information:
 * the views the code reads through synthetic properties, found by id.
 */

val Fragment.multipleStatusView: MultipleStatusView?
    get() = view?.findViewById<MultipleStatusView>(R.id.multipleStatusView)

val Fragment.recyclerView: RecyclerView
    get() = requireView().findViewById<RecyclerView>(R.id.recyclerView)!!

/**
 * Non-null here, unlike refreshLayout in fragment_score_list_immediate.
 */
val Fragment.refreshLayout: SmartRefreshLayout
    get() = requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)!!
