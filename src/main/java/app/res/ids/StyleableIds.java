/*
 * Constants for the attribute sets of two custom views. Each int array lists the attribute
 * resource ids of one view, and each underscore-named int is an index into that view's array.
 */
package app.res.ids;

public final class StyleableIds {
    public static final int GPUImageView_gpuimage_show_loading = 0;
    public static final int GPUImageView_gpuimage_surface_type = 1;
    public static final int WbcfTitleBarAttr_wbcf_bar_title = 0;
    public static final int WbcfTitleBarAttr_wbcf_left_image = 1;
    public static final int WbcfTitleBarAttr_wbcf_left_image_visible = 2;
    public static final int WbcfTitleBarAttr_wbcf_left_text = 3;
    public static final int WbcfTitleBarAttr_wbcf_right_image_visible = 4;
    /**
     * For example WbcfTitleBarAttr_wbcf_right_text = 5 picks the sixth entry of WbcfTitleBarAttr,
     * so the index constants must stay in step with the order of the array.
     */
    public static final int WbcfTitleBarAttr_wbcf_right_text = 5;
    public static final int[] GPUImageView = {2130969026, 2130969027};
    public static final int[] WbcfTitleBarAttr = {2130969807, 2130969808, 2130969809, 2130969810, 2130969811, 2130969812};
}
