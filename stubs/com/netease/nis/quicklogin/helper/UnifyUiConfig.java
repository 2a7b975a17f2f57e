package com.netease.nis.quicklogin.helper;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.netease.nis.quicklogin.utils.LoginUiHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the NetEase Yidun quick login SDK's authorization page settings (not served). The
 * builder keeps each setting under its name, and the custom views in the order added; the quick
 * login stand-in never shows the page they describe.
 */
public class UnifyUiConfig {
    private final Map<String, Object> settings;
    private final List<CustomView> customViews;

    private UnifyUiConfig(Builder builder) {
        settings = Collections.unmodifiableMap(new LinkedHashMap<>(builder.settings));
        customViews = Collections.unmodifiableList(new ArrayList<>(builder.customViews));
    }

    /** A view added to the page, with its id, position type and click listener. */
    static final class CustomView {
        final View view;
        final String viewId;
        final int type;
        final LoginUiHelper.CustomViewListener listener;

        CustomView(View view, String viewId, int type, LoginUiHelper.CustomViewListener listener) {
            this.view = view;
            this.viewId = viewId;
            this.type = type;
            this.listener = listener;
        }
    }

    public static class Builder {
        private final Map<String, Object> settings = new LinkedHashMap<>();
        private final List<CustomView> customViews = new ArrayList<>();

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
            return put("protocolPageNavBackIcon", protocolPageNavBackIcon);
        }

        public Builder setProtocolPageNavBackIconHeight(int protocolPageNavBackIconHeight) {
            return put("protocolPageNavBackIconHeight", protocolPageNavBackIconHeight);
        }

        public Builder setProtocolPageNavBackIconWidth(int protocolPageNavBackIconWidth) {
            return put("protocolPageNavBackIconWidth", protocolPageNavBackIconWidth);
        }

        public Builder setProtocolPageNavColor(int protocolPageNavColor) {
            return put("protocolPageNavColor", protocolPageNavColor);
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
            customViews.add(new CustomView(view, viewId, type, listener));
            return this;
        }

        public UnifyUiConfig build(Context context) {
            return new UnifyUiConfig(this);
        }
    }
}
