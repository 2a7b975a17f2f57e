/*
 * Holds the tag data list and builds one view per position for a FlowLayout; subclasses implement
 * getView.
 */
package app.widget.tag;

import android.view.View;

import com.evrobex.jqlive.view.flowlayout.FlowLayout;

import java.util.HashSet;
import java.util.List;

/**
 * 适配器
 */
public abstract class TagAdapter<T> {

    /** 选中的position的集合 */
    @Deprecated
    public HashSet<Integer> checkedPositions = new HashSet<>();

    /** 数据集合 */
    public List<T> data;

    /**
     * The list reference is stored as given, so later changes to it are visible here.
     */
    public TagAdapter(List<T> data) {
        this.data = data;
    }

    public abstract View getView(FlowLayout parent, int position, T t);
}
