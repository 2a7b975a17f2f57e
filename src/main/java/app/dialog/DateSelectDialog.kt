/*
 * Reuses the PlayerListDialog list but replaces its item click: tapping row N dismisses the dialog
 * and posts a SelectDateEvent on the default EventBus with the type_key argument and the Nth value
 * of the times_key array.
 */
package app.dialog

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.adapter2.ListDialogAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.foalser.info.bd.R
import com.evrobex.jqlive.model.SelectDateEvent
import org.greenrobot.eventbus.EventBus

class DateSelectDialog : PlayerListDialog() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val pV = view.findViewById<RecyclerView>(R.id.rvPopContents)
        val adapter = pV.adapter as ListDialogAdapter
        adapter.setOnItemClickListener(::onItemClick)
    }

    private fun onItemClick(@Suppress("UNUSED_PARAMETER") adapter: BaseQuickAdapter<*, *>,
                            @Suppress("UNUSED_PARAMETER") view: View,
                            position: Int) {
        dismiss()
        // If times_key is shorter than the list, get throws, the exception is printed and no event
        // is posted; type and time are null when arguments are missing.
        try {
            val type = arguments?.getInt("type_key")
            val times = arguments?.getLongArray("times_key")
            val time = times?.get(position)
            EventBus.getDefault()
                .post(SelectDateEvent(type, time))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
