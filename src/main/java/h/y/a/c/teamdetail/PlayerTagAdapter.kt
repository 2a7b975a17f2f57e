/*
 * Turns each string of a tag list into a TextView chip with the given background, for a flow
 * layout.
 */
package h.y.a.c.teamdetail

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.foalser.info.bd.R
import com.evrobex.jqlive.activity.teamdetail.FootBallPlayerDetailsActivity
import com.evrobex.jqlive.view.flowlayout.FlowLayout
import com.evrobex.jqlive.view.flowlayout.TagFlowLayout
import app.widget.tag.TagAdapter

class PlayerTagAdapter(val activity: FootBallPlayerDetailsActivity, val backgroundRes: Int, datas: List<String>) : TagAdapter<String>(datas) {

    override fun getView(parent: FlowLayout, position: Int, s: String): View {
        // flAdvantage serves only as the parent for layout params; attachToRoot false leaves
        // adding the view to the flow layout.
        return (LayoutInflater.from(activity.activityContext).inflate(
            R.layout.tag_type_textview,
            activity.findViewById<TagFlowLayout>(R.id.flAdvantage),
            false
        ) as TextView).apply {
            setBackgroundResource(backgroundRes)
            text = s
        }
    }
}
