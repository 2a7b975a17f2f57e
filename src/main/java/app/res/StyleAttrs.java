package app.res;

import com.foalser.info.bd.R;

/**
 * Attribute arrays of the app's custom views, for obtainStyledAttributes. The views read the
 * result by position, so each array lists its attrs in the order of res/values/attrs.xml, which is
 * also ascending id order (obtainStyledAttributes needs that).
 */
public final class StyleAttrs {
    /** 0 value colour, 1 end colour, 2 number size, 3 title colour, 4 title top margin, 5 title size, 6 title. */
    public static final int[] ScaleView = {R.attr.scaleValueColor, R.attr.scaleEndColor, R.attr.scaleNumberSize,
            R.attr.scaleTitleColor, R.attr.scaleTitleTopMargin, R.attr.scaleTitleSize, R.attr.scaleTitle};
    /** 0 content, 1 empty, 2 error, 3 loading, 4 no-network layout. */
    public static final int[] MultipleStatusView = {R.attr.msvContentView, R.attr.msvEmptyView, R.attr.msvErrorView,
            R.attr.msvLoadingView, R.attr.msvNoNetworkView};
    /** 0 background colour, 1 progress colour, 2 stroke width, 3 centre text, 4 text size, 5 radius. */
    public static final int[] CirclePercentBar = {R.attr.cpbBackgroundColor, R.attr.cpbProgressColor, R.attr.cpbStrokeWidth,
            R.attr.cpbCenterText, R.attr.cpbTextSize, R.attr.cpbRadius};
    /** 0 logo size, 1 top layout (false: the bottom layout), 2 max name ems. */
    public static final int[] MainDataChildCupView = {R.attr.cupLogoSize, R.attr.cupTopLayout, R.attr.cupMaxNameEms};
    /** 0 corner radius. */
    public static final int[] RoundRelativeLayout = {R.attr.rrlCornerRadius};
    /** AutoTextView: 0 text size. */
    public static final int[] auto3d = {R.attr.auto3dTextSize};
    /** 0 show border. */
    public static final int[] TopAnchorView = {R.attr.tavShowBorder};
    /** 0 hint, 1 max lines, 2 input type, 3 IME options, 4 warning text. */
    public static final int[] NormalEditText = {R.attr.netHint, R.attr.netMaxLines, R.attr.netInputType,
            R.attr.netImeOptions, R.attr.netWarning};
    /** 0 background, 1 code type, 2 get-code button enabled. */
    public static final int[] VerifyCodeEditText = {R.attr.vceBackground, R.attr.vceType, R.attr.vceGetCodeEnabled};
    /** 0 title. */
    public static final int[] SettingBackgroundView = {R.attr.sbvTitle};
    /** 0 hint, 1 max lines, 2 IME options, 3 warning text. */
    public static final int[] PwdEditText = {R.attr.petHint, R.attr.petMaxLines, R.attr.petImeOptions, R.attr.petWarning};
    /** 0 icon, 1 title. */
    public static final int[] MyItemView = {R.attr.mivIcon, R.attr.mivTitle};
}
