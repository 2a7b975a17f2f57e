package app.home

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.res.ViewIds

class OcclusionScrollListener(
    val occlusionDistance: Int,
    val fragment: HomeRoomFragment
) : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        fragment.onRecyclerScrollStateChanged(recyclerView, newState)
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        val height = recyclerView.computeVerticalScrollOffset()
        // The background follows the content as y = occlusionTop - offset, only while the offset
        // is under occlusionDistance - 1; past that it keeps its last position.
        if (height < occlusionDistance - 1) {
            fragment.view?.findViewById<View>(ViewIds.vOcclusionBackground)?.y =
                -height.toFloat() + fragment.occlusionTop
        }
        fragment.onRecyclerScrolled(height)
    }
}
