/*
 * Turns each string into a tag view for a FlowLayout: one TextView per item, all with the same
 * background drawable. The context and the inflation root come from the owning TeamDetailFragment.
 */
package app.team.detail

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.DrawableRes
import app.widget.tag.TagAdapter
import com.foalser.info.bd.R
import com.evrobex.jqlive.view.flowlayout.FlowLayout
import android.view.View

/**
 *@description 球队优势特点适配器
 */
class AdvantageTagAdapter(
        val parent: TeamDetailFragment,
        @DrawableRes private val backgroundRes: Int,
        datas: List<String>
) :
        TagAdapter<String>(datas) {

    /**
     * The root is found by id only so the view gets layout params. Passing false for attachToRoot
     * leaves adding the view to the FlowLayout.
     */
    override fun getView(parent: FlowLayout, position: Int, t: String): View {
        val layoutInflater = LayoutInflater.from(this.parent.context)
        val tvType =
                layoutInflater.inflate(
                                R.layout.tag_type_textview,
                                this.parent.view?.findViewById<ViewGroup>(R.id.flAdvantage),
                                false
                        ) as
                        TextView
        tvType.setBackgroundResource(backgroundRes)
        tvType.text = t
        return tvType
    }
}
