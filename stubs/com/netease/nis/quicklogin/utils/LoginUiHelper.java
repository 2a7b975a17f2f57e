package com.netease.nis.quicklogin.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cmic.sso.wy.activity.LoginAuthActivity;
import com.netease.nis.quicklogin.helper.UnifyUiConfig;
import com.netease.nis.quicklogin.listener.QuickLoginListener;
import com.netease.nis.quicklogin.ui.YDQuickLoginActivity;
import com.netease.nis.quicklogin.widget.VideoBackgroundView;

import java.lang.ref.WeakReference;

import app.login.lifecycle.ActivityLifecycleHandler;
import app.login.lifecycle.DrawableLoader;
import app.res.ViewIds;
import ui.listener.LoginButtonClickListener;
import ui.listener.LoginCancelListener;

/**
 * Stand-in for the NetEase Yidun quick login SDK's UI helper (not served). It holds the page
 * settings the app hands to QuickLogin and, through the SDK's ActivityLifecycleHandler registered on
 * the Application, applies them to the login pages (YDQuickLoginActivity, the carrier's
 * LoginAuthActivity) when they show. The quick login stand-in never opens those pages.
 */
public class LoginUiHelper {
    private static final String TAG = "LoginUiHelper";
    private static final LoginUiHelper INSTANCE = new LoginUiHelper();

    public interface CustomViewListener {
        void onClick(Context context, View view);
    }

    /** A view the app adds to the page: type 1 goes in the navigation bar, 0 in the page body. */
    public static class CustomViewHolder {
        public final View view;
        public final String viewId;
        public final int type;
        public final CustomViewListener listener;

        public CustomViewHolder(View view, String viewId, int type, CustomViewListener listener) {
            this.view = view;
            this.viewId = viewId;
            this.type = type;
            this.listener = listener;
        }
    }

    public UnifyUiConfig config;
    public Context context;
    public DrawableLoader drawableLoader;
    /** True until the page showing now has been set up; reset when it is destroyed. */
    public boolean needsSetup = true;
    public String traceId;
    public WeakReference<Activity> activityRef;
    public WeakReference<RelativeLayout> shadowLayoutRef;
    public WeakReference<RelativeLayout> navigationLayoutRef;
    public WeakReference<RelativeLayout> bodyLayoutRef;
    public WeakReference<QuickLoginListener> errorListenerRef;
    /** The carrier page's own privacy box, which is hidden. */
    public WeakReference<CheckBox> checkBoxRef;
    /** The Yidun privacy box. */
    public WeakReference<CheckBox> privacyCheckBoxRef;
    public VideoBackgroundView videoView;

    private Application registeredOn;

    public static LoginUiHelper getInstance() {
        return INSTANCE;
    }

    /** Keeps the settings and registers the lifecycle handler once on the app. */
    public void setUnifyUiConfig(Context context, UnifyUiConfig config) {
        this.context = context.getApplicationContext();
        this.config = config;
        drawableLoader = DrawableLoader.getInstance(this.context);
        if (this.context instanceof Application && registeredOn != this.context) {
            registeredOn = (Application) this.context;
            registeredOn.registerActivityLifecycleCallbacks(new ActivityLifecycleHandler(this));
        }
    }

    public static boolean isTargetActivity(LoginUiHelper helper, Activity activity) {
        return activity instanceof YDQuickLoginActivity || activity instanceof LoginAuthActivity;
    }

    public static void logLifecycle(LoginUiHelper helper, Activity activity, String event) {
        if (isTargetActivity(helper, activity)) {
            Log.d(TAG, activity.getClass().getSimpleName() + " " + event);
        }
    }

    /** Tells the app's click event listener, if any, which view was tapped with what result. */
    public static void reportClickEvent(LoginUiHelper helper, int viewType, int code) {
        if (helper.config != null && helper.config.getClickEventListener() != null) {
            helper.config.getClickEventListener().onClick(viewType, code);
        }
    }

    /** The navigation bar: shown or hidden, its color and title; its back button cancels the Yidun page. */
    public void prepareLayout(Activity activity) {
        RelativeLayout navigation = activity.findViewById(ViewIds.yd_navigation_rl);
        if (navigation != null) {
            navigation.setVisibility(config.isHideNavigation() ? View.GONE : View.VISIBLE);
            if (config.getNavigationBackgroundColor() != 0) {
                navigation.setBackgroundColor(config.getNavigationBackgroundColor());
            }
        }
        TextView title = activity.findViewById(ViewIds.yd_navigation_title);
        if (title != null && !TextUtils.isEmpty(config.getNavigationTitle())) {
            title.setText(config.getNavigationTitle());
        }
        View back = activity.findViewById(ViewIds.yd_navigation_back);
        if (back != null && activity instanceof YDQuickLoginActivity) {
            back.setOnClickListener(new LoginCancelListener((YDQuickLoginActivity) activity));
        }
    }

    /** The logo: shown or hidden, and its icon. */
    public void prepareViews(Activity activity) {
        View logo = activity.findViewById(ViewIds.oauth_logo);
        if (logo != null) {
            logo.setVisibility(config.isHideLogo() ? View.GONE : View.VISIBLE);
            if (logo instanceof ImageView && !TextUtils.isEmpty(config.getLogoIconName())) {
                ((ImageView) logo).setImageDrawable(drawableLoader.loadDrawable(config.getLogoIconName()));
            }
        }
    }

    /** The privacy box (its first state, shown or hidden) and, on the Yidun page, the login button. */
    public void prepareMaskAndButtons(Activity activity) {
        CheckBox privacy = activity.findViewById(ViewIds.yd_quick_login_privacy_checkbox);
        if (privacy != null) {
            privacy.setChecked(config.isPrivacyState());
            privacy.setVisibility(config.isHidePrivacyCheckBox() ? View.GONE : View.VISIBLE);
            privacyCheckBoxRef = new WeakReference<>(privacy);
        }
        if (activity instanceof YDQuickLoginActivity) {
            YDQuickLoginActivity page = (YDQuickLoginActivity) activity;
            page.privacyCheckBox = privacy;
            View login = activity.findViewById(ViewIds.oauth_login);
            if (login != null) {
                login.setOnClickListener(new LoginButtonClickListener(page));
            }
        }
    }

    /** Marks the page prepared. Codes: 0 carrier page, 2 Yidun page the first time, 1 again. */
    public void notifyUiReady(Activity activity, int code) {
        if (activity instanceof YDQuickLoginActivity) {
            ((YDQuickLoginActivity) activity).initialized = true;
        }
        Log.d(TAG, activity.getClass().getSimpleName() + " ui ready " + code);
    }
}
