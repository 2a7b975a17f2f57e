/*
 * Callback that receives the wheel's current item index when a selection is reported.
 */
package app.widget.wheel;

/**
 * 滚轮控件内边项选择事件
 */

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
