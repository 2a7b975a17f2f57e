/*
 * Recomputes the bar on every scroll callback from the RecyclerView's own scroll metrics, along
 * whichever axis its layout manager scrolls; the bar sits inside the ExtentRecyclerView and is
 * looked up by id each time.
 */
package app.live.ui

import android.view.View
import android.widget.SeekBar
import androidx.recyclerview.widget.RecyclerView
import app.res.ViewIds
import com.evrobex.jqlive.widgets.ExtentRecyclerView

/**
 * Moves the extent bar under an ExtentRecyclerView's list with the list: the bar's range is the
 * part of the content that does not fit, its progress how far the list has scrolled. The bar is
 * hidden while everything fits.
 */
class ExtentScrollListener constructor(private val extentView: ExtentRecyclerView) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val seekBar = extentView.findViewById<SeekBar>(ViewIds.sbExtentSeekBar) ?: return
        // With no layout manager the horizontal metrics are used.
        val horizontal = recyclerView.layoutManager?.canScrollHorizontally() ?: true
        val range = if (horizontal) recyclerView.computeHorizontalScrollRange() else recyclerView.computeVerticalScrollRange()
        val extent = if (horizontal) recyclerView.computeHorizontalScrollExtent() else recyclerView.computeVerticalScrollExtent()
        val offset = if (horizontal) recyclerView.computeHorizontalScrollOffset() else recyclerView.computeVerticalScrollOffset()
        // Example: range 1000 and extent 400 give max 600; offset 150 sets progress 150, and at
        // the far end the offset reaches 600.
        val scrollable = range - extent
        if (scrollable <= 0) {
            // INVISIBLE keeps the bar's space, so nothing shifts when it hides.
            seekBar.visibility = View.INVISIBLE
            return
        }
        seekBar.visibility = View.VISIBLE
        seekBar.max = scrollable
        seekBar.progress = offset
    }
}
