/*
 * Shows a popup list of stream definitions; picking an entry that is not already selected
 * dismisses the popup and passes its index to callback. showAtLocation starts a Timer that
 * dismisses the popup after 4000 ms. Any touch on the content cancels that timer, so the popup
 * then stays until it is closed, and dismissing also cancels it. Each call to showAtLocation
 * creates its own Timer.
 */
package app.dialog

import android.content.Context
import android.content.res.Configuration
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter2.DefinitionAdapter
import app.net.SpacingDecoration
import com.chad.library.adapter.base.BaseQuickAdapter
import com.foalser.info.bd.R
import com.evrobex.jqlive.model.RoomDetailBean
import java.util.Timer
import java.util.TimerTask

/**
 * 选择清晰度的PopupWindow
 */
class DefinitionPopWindow(context: Context, anchorX: Long, popWidth: Int, private val definitions: List<RoomDetailBean.SourceType>,
                          private val callback:(selectedIndex:Int)->Unit) :PopupContentWindow(context,R.layout.layout_definition_selection_pop_window)
{
    init {
        setWidth(context.resources.getDimension(R.dimen.dp_120).toInt())
        // popWidth is applied as the height; the width comes from the dp_120 dimension.
        setHeight(popWidth)
        setAnimationStyle(R.style.popWinLan)

        val rvDefinitions = contentView.findViewById<RecyclerView>(R.id.rvDefinitions)
        rvDefinitions.layoutManager = LinearLayoutManager(context)
        val isLandscape =context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        // Landscape rows get dp_9 top and bottom spacing, portrait rows dp_5.
        val spacingDecoration = if(isLandscape) SpacingDecoration(context,  top = R.dimen.dp_9, bottom = R.dimen.dp_9)
        else SpacingDecoration(context,  top = R.dimen.dp_5, bottom = R.dimen.dp_5)
        rvDefinitions.addItemDecoration(spacingDecoration)

        val moreAdapter = DefinitionAdapter(definitions.toMutableList())
        rvDefinitions.adapter = moreAdapter
        moreAdapter.setOnItemClickListener(::onDefinitionClick)
    }

    private fun onDefinitionClick(@Suppress("UNUSED_PARAMETER") adapter: BaseQuickAdapter<*, *>,
                                  @Suppress("UNUSED_PARAMETER") view: View,
                                  position: Int)
    {
        // Tapping the current definition does nothing and leaves the popup open.
        if (definitions[position].isSelected) {
            return
        }
        dismiss()
        callback(position)
    }

    private fun onTouchCancelTimer(closeTimer: Timer, @Suppress("UNUSED_PARAMETER") view: View?, @Suppress("UNUSED_PARAMETER") motionEvent: MotionEvent?): Boolean {
        closeTimer.cancel()
        // Returns false so the touch is not consumed and still reaches the content views.
        return false
    }

    private fun cancelCloseTimer(closeTimer: Timer) {
        closeTimer.cancel()
    }

    override fun showAtLocation(parent: View, gravity: Int, x: Int, y: Int) {
        super.showAtLocation(parent, gravity, x, y)
        val closeTimer = Timer()
        closeTimer.schedule(object : TimerTask() {
            // The TimerTask runs on the Timer's background thread, so dismissal is posted to the
            // view's UI thread; isShowing covers the popup having been closed in the meantime.
            override fun run() {contentView.post {
                    if (isShowing) {
                        dismiss()
                    }
                }
            }

        }, 4000)
        contentView.setOnTouchListener { v, motionEvent -> onTouchCancelTimer(closeTimer, v, motionEvent) }
        setOnDismissListener { cancelCloseTimer(closeTimer) }
    }
}
