/*
 * Draws a colored bar under visible RecyclerView rows and reserves matching space below rows
 * through item offsets. It can add extra top space for the first row and extra bottom space for
 * the last. init fills null constructor values with defaults only when a context is given, and
 * onDraw relies on those values and the paint.
 */
package app.live.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import androidx.recyclerview.widget.RecyclerView
import com.foalser.info.bd.R

class ListDividerDecoration constructor(
    context: Context?,
    var dividerHeight: Float? = null,
    var leftInset: Float? = null,
    var rightInset: Float? = null,
    var dividerColorRes: Int? = null,
    val firstItemTopOffset: Int? = null,
    val lastItemBottomOffset: Int? = null,
    val skipFirstItem: Boolean = false
) : RecyclerView.ItemDecoration() {

    private var dividerPaint: Paint? = null

    init {
        context?.let {
            if (dividerHeight == null) {
                dividerHeight = it.resources.getDimension(R.dimen.dp_1)
            }
            if (leftInset == null) {
                leftInset = 0.0f
            }
            if (rightInset == null) {
                this.rightInset = 0.0f
            }
            if (dividerColorRes == null) {
                dividerColorRes = R.color.grey_divider
            }
            dividerPaint = Paint()
            dividerPaint!!.color = it.resources.getColor(dividerColorRes!!)
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val childCount = parent.childCount
        val dividerLeft = parent.paddingLeft + leftInset!!.toInt()
        val dividerRight = parent.width - parent.paddingRight - rightInset!!.toInt()
        // The last visible child gets no bar, and skipFirstItem skips the first visible child
        // rather than adapter position 0.
        for (i in (if (skipFirstItem) 1 else 0) until childCount - 1) {
            val view = parent.getChildAt(i)
            val childTop = view.bottom.toFloat()
            val childBottom = view.bottom.toFloat() + dividerHeight!!
            c.drawRect(
                dividerLeft.toFloat(),
                childTop,
                dividerRight.toFloat(),
                childBottom,
                dividerPaint!!
            )
        }
    }

    override fun getItemOffsets(
        outRect: Rect,
        itemPosition: Int,
        parent: RecyclerView
    ) {
        // A null height falls back to 1 px; toInt truncates, so 1.5 becomes 1.
        val dividerHeight = dividerHeight?.toInt() ?: 1
        outRect.bottom = dividerHeight
        // With skipFirstItem, adapter position 1 counts as the first row for the top offset.
        var realPosition = if (skipFirstItem) {
            itemPosition - 1
        } else {
            itemPosition
        }

        if (realPosition == 0 && firstItemTopOffset != null) {
            outRect.top = firstItemTopOffset
            // Returning early means the first row never gets the last-row extra, even in a
            // one-item list.
            return
        }

        // Uses the raw adapter position; for example, divider 1 and lastItemBottomOffset 20 give a
        // bottom of 21.
        if (itemPosition == (parent.adapter?.itemCount ?: 0) - 1 && lastItemBottomOffset != null) {
            outRect.bottom = dividerHeight + lastItemBottomOffset
        }
    }
}
