/*
 * Shows an optional title above a vertical, divided list of strings in a full-screen dialog and
 * reports which row the user taps. onContentLoaded binds the title and list, and both view lookups
 * use !!, so the layout must contain them by then. A tap closes the dialog first and then passes
 * the row position on.
 */
package app.dialog

import android.content.Context
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.foalser.info.bd.R


import app.live.ui.ListDividerDecoration
import app.adapter2.ListDialogAdapter

class BottomListDialog(
    context: Context,
    val title: String?,
    val items: Array<String>
    ): BaseFullScreenDialog(context) {

    interface ItemSelectListener {
        fun onItemSelected(index: Int)
    }

    /**
     * Optional; when null, a tap still closes the dialog but no selection is reported.
     */
    var itemClickListener: ItemSelectListener? = null

    override fun getLayoutRes(): Int {
        return R.layout.layout_pop_from_bottom
    }

    override fun onContentLoaded() {
        val tvTitle = findViewById<TextView>(R.id.tvPopTitle)!!
        val rvContents = findViewById<RecyclerView>(R.id.rvPopContents)!!

        // A null title removes the header from the layout, so the list starts at the top.
        if (title == null) {
            tvTitle.visibility = View.GONE
        } else {
            tvTitle.text = title
        }
        rvContents.layoutManager = LinearLayoutManager(context)
        rvContents.addItemDecoration(ListDividerDecoration(context))
        val adapter = ListDialogAdapter(items.toMutableList())
        rvContents.adapter = adapter
        // The position matches the index into items, because the adapter receives the array's
        // elements in the same order.
        adapter.setOnItemClickListener { _, _, position ->
            dismiss()
            itemClickListener?.onItemSelected(position)
        }
    }

}
