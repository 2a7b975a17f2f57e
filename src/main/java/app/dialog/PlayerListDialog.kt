/*
 * Fragment list picker: newInstance packs a nullable title and a string array into arguments, and
 * onViewCreated reads them back to show an optional header above a divided vertical list. A tapped
 * row dismisses the dialog and reports its position to the hosting context, but only when that
 * context implements ListItemSelectListener.
 */
package app.dialog

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.foalser.info.bd.R

import app.live.ui.ListDividerDecoration
import app.adapter2.ListDialogAdapter

open class PlayerListDialog : BaseDialogFragment() {

    interface ListItemSelectListener {
        fun onItemSelected(index: Int)
    }

    companion object {
        fun newInstance(title: String?, list: Array<String>): PlayerListDialog {
            val popBottomListDialog = PlayerListDialog()
            val arguments = Bundle()
            arguments.putString("title_key", title)
            arguments.putStringArray("list_key", list)
            popBottomListDialog.arguments = arguments
            return popBottomListDialog
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_pop_from_bottom
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val tvTitle = view.findViewById<TextView>(R.id.tvPopTitle)
        val rvContents = view.findViewById<RecyclerView>(R.id.rvPopContents)

        val title = arguments?.getString("title_key")
        // Null when the fragment was not built through newInstance.
        val items = arguments?.getStringArray("list_key")

        if (title == null) {
            tvTitle.visibility = View.GONE
        } else {
            tvTitle.text = title
        }
        rvContents.layoutManager = LinearLayoutManager(view.context)
        rvContents.addItemDecoration(ListDividerDecoration(context))
        // items?.let turns a missing array into a null argument rather than an empty list.
        val adapter = ListDialogAdapter(items?.let { it.toMutableList() })
        rvContents.adapter = adapter
        adapter.setOnItemClickListener { _, _, position ->
            dismiss()
            // The listener is looked up at tap time from the hosting context, so a host that
            // implements the interface receives the index; any other host only sees the dialog
            // close.
            val listener = context as? ListItemSelectListener
            listener?.onItemSelected(position)
        }

        super.onViewCreated(view, savedInstanceState)
    }
}
