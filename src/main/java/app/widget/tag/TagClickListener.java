/*
 * Bound to one tag view and its position. On click it passes that tag to TagFlowLayout.toggleTag,
 * then notifies the layout's tagClickListener if one is set.
 */
package app.widget.tag;

import android.view.View;

import com.evrobex.jqlive.view.flowlayout.TagFlowLayout;
import com.evrobex.jqlive.view.flowlayout.TagView;

public class TagClickListener implements View.OnClickListener {

    public final TagView view;

    public final TagFlowLayout layout;

    public final int position;

    public TagClickListener(TagFlowLayout layout, TagView view, int position) {
        this.layout = layout;
        this.view = view;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The clicked View argument is ignored in favor of the stored TagView, and the callback
        // runs only after toggleTag returns.
        TagFlowLayout.toggleTag(layout, this.view, position);
        if (layout.tagClickListener != null) {
            layout.tagClickListener.onTagClick(this.view, position, layout);
        }
    }
}
