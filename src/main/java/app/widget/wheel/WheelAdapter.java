/*
 * Gives the wheel indexed access to its items and their count.
 */
package app.widget.wheel;

/**
 * 滚轮适配器: 数组的封装类
 */

public interface WheelAdapter<T> {

    T getItem(int index);

    int getItemsCount();
}
