/*
 * Builds one TagView wrapper per adapter item and adds it as a flow child, restoring each
 * wrapper's checked state from the adapter's checkedPositions. The item's own layout size moves to
 * the wrapper and the item fills it, so wrapping does not change how the tag sizes. toggleTag
 * keeps the view's checked state and checkedPositions in step.
 */
package com.evrobex.jqlive.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import app.widget.tag.TagAdapter;
import app.widget.tag.TagClickListener;

/**
 * FlowLayout filled from a TagAdapter: each item view is wrapped in a TagView, and a click toggles
 * that tag's checked state (kept in the adapter's checkedPositions) before tagClickListener runs.
 */
public class TagFlowLayout extends FlowLayout {

    public interface OnTagClickListener {
        boolean onTagClick(TagView view, int position, TagFlowLayout parent);
    }

    private TagAdapter<?> adapter;

    public OnTagClickListener tagClickListener;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public TagAdapter<?> getAdapter() {
        return adapter;
    }

    /** Replaces all tags with the adapter's items; a null adapter just clears them. */
    public void setAdapter(TagAdapter<?> adapter) {
        this.adapter = adapter;
        // Old tags are always removed, even when the new adapter has no data.
        removeAllViews();
        if (adapter == null || adapter.data == null) {
            return;
        }
        for (int i = 0; i < adapter.data.size(); i++) {
            // The generic helper captures the adapter's item type, so the item read from data can
            // be passed back to getView.
            View tag = getItemView(adapter, i);
            TagView tagView = new TagView(getContext());
            // The item then takes on the wrapper's drawable state, including checked, so its
            // selectors follow the selection.
            tag.setDuplicateParentStateEnabled(true);
            ViewGroup.LayoutParams lp = tag.getLayoutParams();
            if (lp != null) {
                // The wrapper takes the item's width and height from its layout params.
                tagView.setLayoutParams(generateLayoutParams(lp));
            } else {
                MarginLayoutParams params = new MarginLayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                tagView.setLayoutParams(params);
            }
            tag.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            tagView.addView(tag);
            addView(tagView);
            // Checked state restored from the adapter before the click listener is attached.
            if (adapter.checkedPositions.contains(i)) {
                tagView.setChecked(true);
            }
            tagView.setOnClickListener(new TagClickListener(this, tagView, i));
        }
    }

    @SuppressWarnings("unchecked")
    private <T> View getItemView(TagAdapter<T> adapter, int position) {
        return adapter.getView(this, position, adapter.data.get(position));
    }

    /** Flips the tag's checked state and records it in the adapter. */
    public static void toggleTag(TagFlowLayout layout, TagView view, int position) {
        // The view flips even without an adapter; the adapter only records the result.
        view.toggle();
        TagAdapter<?> adapter = layout.adapter;
        if (adapter == null) {
            return;
        }
        if (view.isChecked()) {
            adapter.checkedPositions.add(position);
        } else {
            adapter.checkedPositions.remove(position);
        }
    }
}
