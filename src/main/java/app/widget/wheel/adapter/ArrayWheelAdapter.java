/*
 * Adapts a list of WheelViewBean to the wheel, showing each bean's match name as the item.
 */
package app.widget.wheel.adapter;

import com.evrobex.jqlive.model.WheelViewBean;

import app.widget.wheel.WheelAdapter;

import java.util.List;

public class ArrayWheelAdapter implements WheelAdapter {

    public List<WheelViewBean> items;

    public ArrayWheelAdapter(List<WheelViewBean> list) {
        this.items = list;
    }

    @Override
    public int getItemsCount() {
        return items.size();
    }

    @Override
    public Object getItem(int index) {
        // Out-of-range indexes, such as -1 or the list size, give an empty string instead of
        // throwing.
        return index >= 0 && index < items.size() ? items.get(index).getMatchName() : "";
    }
}
