/*
 * Lets a wheel item supply its own display text.
 */
package app.widget.wheel;

/**
 * 滚轮控件数组项的显示文本
 */

public interface WheelText {
    String getText();
}
