/*
 * Applies one fixed Rect of pixel offsets around every RecyclerView item; the secondary
 * constructor turns dimension resource ids into that Rect once, at construction.
 */
package app.net

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.annotation.DimenRes
import androidx.recyclerview.widget.RecyclerView

/**
 * Gives every item of a list the same offsets on each side, from dimension resources (or in
 * pixels from a Rect). A resource of 0 means no offset on that side.
 */
class SpacingDecoration(private val offsets: Rect) : RecyclerView.ItemDecoration() {

    constructor(
        context: Context?,
        @DimenRes left: Int = 0,
        @DimenRes top: Int = 0,
        @DimenRes right: Int = 0,
        @DimenRes bottom: Int = 0
    ) : this(Rect(px(context, left), px(context, top), px(context, right), px(context, bottom)))

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // The same Rect is copied into every item, so changing the spacing later needs a new
        // decoration.
        outRect.set(offsets)
    }

    private companion object {
        /**
         * A null context also yields 0, so a non-zero resource passed with no context gives no
         * offset on that side.
         */
        fun px(context: Context?, @DimenRes res: Int): Int =
            if (res == 0 || context == null) 0 else context.resources.getDimensionPixelSize(res)
    }
}
