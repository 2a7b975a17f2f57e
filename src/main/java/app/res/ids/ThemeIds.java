/*
 * Integer resource ids for the style and theme resources named by each constant, for use wherever
 * Android expects a style id.
 */
package app.res.ids;

public final class ThemeIds {
    public static final int WbcfAlertButton = 2131886627;
    public static final int wbcfFaceProtocolThemeBlack = 2131886847;
    public static final int wbcfFaceProtocolThemeCustom = 2131886848;
    public static final int wbcfFaceProtocolThemeWhite = 2131886849;
    public static final int wbcfFaceThemeBlack = 2131886850;
    public static final int wbcfFaceThemeCustom = 2131886851;
    public static final int wbcfFaceThemeWhite = 2131886852;
    public static final int wbcf_white_text_16sp_style = 2131886853;
}
