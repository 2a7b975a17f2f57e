/*
 * Activity extension properties that find views of act_index_detail by id on every read. Most
 * assert with !! and throw NullPointerException when the view is missing. ll_content, llTitle and
 * vsEmptyContentHolder are nullable and return null in that case, so callers have to check them.
 */
package kotlinx.android.synthetic.main.act_index_detail

import android.app.Activity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evrobex.jqlive.widgets.SettingBackgroundView
import com.evrobex.jqlive.widgets.StateView
import com.foalser.info.bd.R
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/*
 * What the Kotlin Android Extensions plugin would generate for layout act_index_detail:
 * the views the code reads through synthetic properties, found by id.
 */

val Activity.ll_content: LinearLayout?
    get() = findViewById<LinearLayout>(R.id.ll_content)

/**
 * Like ll_content, this gives null rather than an exception when the current content view has no
 * llTitle.
 */
val Activity.llTitle: LinearLayout?
    get() = findViewById<LinearLayout>(R.id.llTitle)

val Activity.recycleLeft: RecyclerView
    get() = findViewById<RecyclerView>(R.id.recycleLeft)!!

val Activity.recycleRight: RecyclerView
    get() = findViewById<RecyclerView>(R.id.recycleRight)!!

val Activity.refreshLayout: SmartRefreshLayout
    get() = findViewById<SmartRefreshLayout>(R.id.refreshLayout)!!

val Activity.sbvTitle: SettingBackgroundView
    get() = findViewById<SettingBackgroundView>(R.id.sbvTitle)!!

val Activity.tvAway: TextView
    get() = findViewById<TextView>(R.id.tvAway)!!

val Activity.tvHandicap: TextView
    get() = findViewById<TextView>(R.id.tvHandicap)!!

val Activity.tvHome: TextView
    get() = findViewById<TextView>(R.id.tvHome)!!

/**
 * Returns null when absent. The generic type still makes a view of another class under this id
 * fail with ClassCastException on read.
 */
val Activity.vsEmptyContentHolder: StateView?
    get() = findViewById<StateView>(R.id.vsEmptyContentHolder)
