package com.netease.nis.quicklogin.helper;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.netease.nis.quicklogin.listener.ActivityLifecycleCallbacks;
import com.netease.nis.quicklogin.listener.ClickEventListener;
import com.netease.nis.quicklogin.listener.LoginListener;
import com.netease.nis.quicklogin.listener.MaskNumberListener;
import com.netease.nis.quicklogin.utils.LoginUiHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the NetEase Yidun quick login SDK's authorization page settings (not served). The
 * builder keeps each setting under its name, and the custom views in the order added; a getter
 * answers the setting of its name (0, false or null when unset). The quick login stand-in never
 * shows the page they describe.
 */
public class UnifyUiConfig {
    private final Map<String, Object> settings;
    private final List<LoginUiHelper.CustomViewHolder> customViews;

    private UnifyUiConfig(Builder builder) {
        settings = Collections.unmodifiableMap(new LinkedHashMap<>(builder.settings));
        customViews = Collections.unmodifiableList(new ArrayList<>(builder.customViews));
    }

    /** The views added to the page, in the order added. */
    public ArrayList<LoginUiHelper.CustomViewHolder> getCustomViewHolders() {
        return new ArrayList<>(customViews);
    }

    public String getActivityEnterAnimation() {
        return (String) settings.get("activityEnterAnimation");
    }

    public String getActivityExitAnimation() {
        return (String) settings.get("activityExitAnimation");
    }

    public ActivityLifecycleCallbacks getActivityLifecycleCallbacks() {
        return (ActivityLifecycleCallbacks) settings.get("activityLifecycleCallbacks");
    }

    public String getBackgroundGif() {
        return (String) settings.get("backgroundGif");
    }

    public Drawable getBackgroundGifDrawable() {
        return (Drawable) settings.get("backgroundGifDrawable");
    }

    public String getBackgroundImage() {
        return (String) settings.get("backgroundImage");
    }

    public Drawable getBackgroundImageDrawable() {
        return (Drawable) settings.get("backgroundImageDrawable");
    }

    public View getBackgroundShadow() {
        return (View) settings.get("backgroundShadow");
    }

    public String getBackgroundVideo() {
        return (String) settings.get("backgroundVideo");
    }

    public String getBackgroundVideoImage() {
        return (String) settings.get("backgroundVideoImage");
    }

    public Drawable getBackgroundVideoImageDrawable() {
        return (Drawable) settings.get("backgroundVideoImageDrawable");
    }

    public ClickEventListener getClickEventListener() {
        return (ClickEventListener) settings.get("clickEventListener");
    }

    public int getDialogHeight() {
        return intValue("dialogHeight");
    }

    public int getDialogWidth() {
        return intValue("dialogWidth");
    }

    public int getDialogX() {
        return intValue("dialogX");
    }

    public int getDialogY() {
        return intValue("dialogY");
    }

    public Drawable getLoginBtnBackgroundDrawable() {
        return (Drawable) settings.get("loginBtnBackgroundDrawable");
    }

    public String getLoginBtnBackgroundRes() {
        return (String) settings.get("loginBtnBackgroundRes");
    }

    public int getLoginBtnBottomYOffset() {
        return intValue("loginBtnBottomYOffset");
    }

    public int getLoginBtnHeight() {
        return intValue("loginBtnHeight");
    }

    public String getLoginBtnText() {
        return (String) settings.get("loginBtnText");
    }

    public int getLoginBtnTextColor() {
        return intValue("loginBtnTextColor");
    }

    public int getLoginBtnTextDpSize() {
        return intValue("loginBtnTextDpSize");
    }

    public int getLoginBtnTextSize() {
        return intValue("loginBtnTextSize");
    }

    public int getLoginBtnTopYOffset() {
        return intValue("loginBtnTopYOffset");
    }

    public int getLoginBtnWidth() {
        return intValue("loginBtnWidth");
    }

    public int getLoginBtnXOffset() {
        return intValue("loginBtnXOffset");
    }

    public LoginListener getLoginListener() {
        return (LoginListener) settings.get("loginListener");
    }

    public String getLogoIconName() {
        return (String) settings.get("logoIconName");
    }

    public int getMaskNumberBottomYOffset() {
        return intValue("maskNumberBottomYOffset");
    }

    public int getMaskNumberColor() {
        return intValue("maskNumberColor");
    }

    public int getMaskNumberDpSize() {
        return intValue("maskNumberDpSize");
    }

    public MaskNumberListener getMaskNumberListener() {
        return (MaskNumberListener) settings.get("maskNumberListener");
    }

    public int getMaskNumberSize() {
        return intValue("maskNumberSize");
    }

    public int getMaskNumberTopYOffset() {
        return intValue("maskNumberTopYOffset");
    }

    public int getMaskNumberXOffset() {
        return intValue("maskNumberXOffset");
    }

    public int getNavigationBackgroundColor() {
        return intValue("navigationBackgroundColor");
    }

    public String getNavigationTitle() {
        return (String) settings.get("navigationTitle");
    }

    public String getProtocolNavBackIcon() {
        return (String) settings.get("protocolNavBackIcon");
    }

    public Drawable getProtocolNavBackIconDrawable() {
        return (Drawable) settings.get("protocolNavBackIconDrawable");
    }

    public int getProtocolNavBackIconHeight() {
        return intValue("protocolNavBackIconHeight");
    }

    public int getProtocolNavBackIconWidth() {
        return intValue("protocolNavBackIconWidth");
    }

    public int getProtocolNavColor() {
        return intValue("protocolNavColor");
    }

    public int getProtocolNavHeight() {
        return intValue("protocolNavHeight");
    }

    public int getProtocolNavTitleColor() {
        return intValue("protocolNavTitleColor");
    }

    public int getProtocolNavTitleDpSize() {
        return intValue("protocolNavTitleDpSize");
    }

    public int getProtocolNavTitleSize() {
        return intValue("protocolNavTitleSize");
    }

    public int getStatusBarColor() {
        return intValue("statusBarColor");
    }

    public boolean isBottomDialog() {
        return Boolean.TRUE.equals(settings.get("bottomDialog"));
    }

    public boolean isDialogMode() {
        return Boolean.TRUE.equals(settings.get("dialogMode"));
    }

    public boolean isHideLogo() {
        return Boolean.TRUE.equals(settings.get("hideLogo"));
    }

    public boolean isHideNavigation() {
        return Boolean.TRUE.equals(settings.get("hideNavigation"));
    }

    public boolean isHidePrivacyCheckBox() {
        return Boolean.TRUE.equals(settings.get("hidePrivacyCheckBox"));
    }

    public boolean isLandscape() {
        return Boolean.TRUE.equals(settings.get("landscape"));
    }

    public boolean isPrivacyState() {
        return Boolean.TRUE.equals(settings.get("privacyState"));
    }

    public boolean isStatusBarDarkColor() {
        return Boolean.TRUE.equals(settings.get("statusBarDarkColor"));
    }

    private int intValue(String name) {
        Object value = settings.get(name);
        return value == null ? 0 : (Integer) value;
    }

    public static class Builder {
        private final Map<String, Object> settings = new LinkedHashMap<>();
        private final List<LoginUiHelper.CustomViewHolder> customViews = new ArrayList<>();

        private Builder put(String name, Object value) {
            settings.put(name, value);
            return this;
        }

        public Builder setActivityTranslateAnimation(String enterAnimation, String exitAnimation) {
            put("activityEnterAnimation", enterAnimation);
            return put("activityExitAnimation", exitAnimation);
        }

        public Builder setBackgroundImageDrawable(Drawable backgroundImageDrawable) {
            return put("backgroundImageDrawable", backgroundImageDrawable);
        }

        public Builder setDialogMode(boolean isDialogMode, int dialogWidth, int dialogHeight, int dialogX, int dialogY,
                                     boolean isBottomDialog) {
            put("dialogMode", isDialogMode);
            put("dialogWidth", dialogWidth);
            put("dialogHeight", dialogHeight);
            put("dialogX", dialogX);
            put("dialogY", dialogY);
            return put("bottomDialog", isBottomDialog);
        }

        public Builder setHideLogo(boolean hideLogo) {
            return put("hideLogo", hideLogo);
        }

        public Builder setHideNavigation(boolean hideNavigation) {
            return put("hideNavigation", hideNavigation);
        }

        public Builder setHidePrivacyCheckBox(boolean hidePrivacyCheckBox) {
            return put("hidePrivacyCheckBox", hidePrivacyCheckBox);
        }

        public Builder setLoginBtnBackgroundRes(String loginBtnBackgroundRes) {
            return put("loginBtnBackgroundRes", loginBtnBackgroundRes);
        }

        public Builder setLoginBtnBottomYOffset(int loginBtnBottomYOffset) {
            return put("loginBtnBottomYOffset", loginBtnBottomYOffset);
        }

        public Builder setLoginBtnHeight(int loginBtnHeight) {
            return put("loginBtnHeight", loginBtnHeight);
        }

        public Builder setLoginBtnText(String loginBtnText) {
            return put("loginBtnText", loginBtnText);
        }

        public Builder setLoginBtnTextColor(int loginBtnTextColor) {
            return put("loginBtnTextColor", loginBtnTextColor);
        }

        public Builder setLoginBtnTextSize(int loginBtnTextSize) {
            return put("loginBtnTextSize", loginBtnTextSize);
        }

        public Builder setLoginBtnTopYOffset(int loginBtnTopYOffset) {
            return put("loginBtnTopYOffset", loginBtnTopYOffset);
        }

        public Builder setLoginBtnWidth(int loginBtnWidth) {
            return put("loginBtnWidth", loginBtnWidth);
        }

        public Builder setLoginBtnXOffset(int loginBtnXOffset) {
            return put("loginBtnXOffset", loginBtnXOffset);
        }

        public Builder setLogoHeight(int logoHeight) {
            return put("logoHeight", logoHeight);
        }

        public Builder setLogoIconName(String logoIconName) {
            return put("logoIconName", logoIconName);
        }

        public Builder setLogoTopYOffset(int logoTopYOffset) {
            return put("logoTopYOffset", logoTopYOffset);
        }

        public Builder setLogoWidth(int logoWidth) {
            return put("logoWidth", logoWidth);
        }

        public Builder setLogoXOffset(int logoXOffset) {
            return put("logoXOffset", logoXOffset);
        }

        public Builder setMaskNumberBottomYOffset(int maskNumberBottomYOffset) {
            return put("maskNumberBottomYOffset", maskNumberBottomYOffset);
        }

        public Builder setMaskNumberColor(int maskNumberColor) {
            return put("maskNumberColor", maskNumberColor);
        }

        public Builder setMaskNumberSize(int maskNumberSize) {
            return put("maskNumberSize", maskNumberSize);
        }

        public Builder setMaskNumberTopYOffset(int maskNumberTopYOffset) {
            return put("maskNumberTopYOffset", maskNumberTopYOffset);
        }

        public Builder setMaskNumberXOffset(int maskNumberXOffset) {
            return put("maskNumberXOffset", maskNumberXOffset);
        }

        public Builder setNavigationBackIconHeight(int navigationBackIconHeight) {
            return put("navigationBackIconHeight", navigationBackIconHeight);
        }

        public Builder setNavigationBackIconWidth(int navigationBackIconWidth) {
            return put("navigationBackIconWidth", navigationBackIconWidth);
        }

        public Builder setNavigationBackgroundColor(int navigationBackgroundColor) {
            return put("navigationBackgroundColor", navigationBackgroundColor);
        }

        public Builder setNavigationHeight(int navigationHeight) {
            return put("navigationHeight", navigationHeight);
        }

        public Builder setNavigationIcon(String navigationIcon) {
            return put("navigationIcon", navigationIcon);
        }

        public Builder setNavigationTitle(String navigationTitle) {
            return put("navigationTitle", navigationTitle);
        }

        public Builder setNavigationTitleColor(int navigationTitleColor) {
            return put("navigationTitleColor", navigationTitleColor);
        }

        public Builder setPrivacyBottomYOffset(int privacyBottomYOffset) {
            return put("privacyBottomYOffset", privacyBottomYOffset);
        }

        public Builder setPrivacyMarginRight(int privacyMarginRight) {
            return put("privacyMarginRight", privacyMarginRight);
        }

        public Builder setPrivacyProtocolColor(int privacyProtocolColor) {
            return put("privacyProtocolColor", privacyProtocolColor);
        }

        public Builder setPrivacySize(int privacySize) {
            return put("privacySize", privacySize);
        }

        public Builder setPrivacyState(boolean privacyState) {
            return put("privacyState", privacyState);
        }

        public Builder setPrivacyTextColor(int privacyTextColor) {
            return put("privacyTextColor", privacyTextColor);
        }

        public Builder setPrivacyTextEnd(String privacyTextEnd) {
            return put("privacyTextEnd", privacyTextEnd);
        }

        public Builder setPrivacyTextGravityCenter(boolean privacyTextGravityCenter) {
            return put("privacyTextGravityCenter", privacyTextGravityCenter);
        }

        public Builder setPrivacyTextStart(String privacyTextStart) {
            return put("privacyTextStart", privacyTextStart);
        }

        public Builder setPrivacyXOffset(int privacyXOffset) {
            return put("privacyXOffset", privacyXOffset);
        }

        public Builder setProtocol2Link(String protocol2Link) {
            return put("protocol2Link", protocol2Link);
        }

        public Builder setProtocol2Text(String protocol2Text) {
            return put("protocol2Text", protocol2Text);
        }

        public Builder setProtocolLink(String protocolLink) {
            return put("protocolLink", protocolLink);
        }

        public Builder setProtocolPageNavBackIcon(String protocolPageNavBackIcon) {
            return put("protocolNavBackIcon", protocolPageNavBackIcon);
        }

        public Builder setProtocolPageNavBackIconHeight(int protocolPageNavBackIconHeight) {
            return put("protocolNavBackIconHeight", protocolPageNavBackIconHeight);
        }

        public Builder setProtocolPageNavBackIconWidth(int protocolPageNavBackIconWidth) {
            return put("protocolNavBackIconWidth", protocolPageNavBackIconWidth);
        }

        public Builder setProtocolPageNavColor(int protocolPageNavColor) {
            return put("protocolNavColor", protocolPageNavColor);
        }

        public Builder setProtocolText(String protocolText) {
            return put("protocolText", protocolText);
        }

        public Builder setSloganBottomYOffset(int sloganBottomYOffset) {
            return put("sloganBottomYOffset", sloganBottomYOffset);
        }

        public Builder setSloganColor(int sloganColor) {
            return put("sloganColor", sloganColor);
        }

        public Builder setSloganSize(int sloganSize) {
            return put("sloganSize", sloganSize);
        }

        public Builder setSloganTopYOffset(int sloganTopYOffset) {
            return put("sloganTopYOffset", sloganTopYOffset);
        }

        public Builder setSloganXOffset(int sloganXOffset) {
            return put("sloganXOffset", sloganXOffset);
        }

        public Builder setStatusBarColor(int statusBarColor) {
            return put("statusBarColor", statusBarColor);
        }

        public Builder setStatusBarDarkColor(boolean statusBarDarkColor) {
            return put("statusBarDarkColor", statusBarDarkColor);
        }

        public Builder addCustomView(View view, String viewId, int type, LoginUiHelper.CustomViewListener listener) {
            customViews.add(new LoginUiHelper.CustomViewHolder(view, viewId, type, listener));
            return this;
        }

        public UnifyUiConfig build(Context context) {
            return new UnifyUiConfig(this);
        }
    }
}
