/*
 * Applies the login UI configuration held by a shared LoginUiHelper to authorization-page
 * activities as their lifecycle events arrive. Each event is logged and, for activities that
 * LoginUiHelper.isTargetActivity accepts, forwarded to any lifecycle callbacks in the config. A
 * resume that finds uiHelper.needsSetup true does several jobs: it sizes the window or locks
 * orientation, installs image, GIF or video backgrounds, restyles the masked number and login
 * button, attaches custom views, and records weak references to their containers in the helper.
 * onActivityDestroyed uses those references to detach the custom views and re-arm setup, while
 * protocol detail pages are restyled on every resume.
 */
package app.login.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.res.ViewIds;
import app.util.ArrayUtils;

import com.cmic.sso.wy.activity.LoginAuthActivity;
import com.netease.nis.quicklogin.ui.ProtocolDetailActivity;
import com.netease.nis.quicklogin.ui.YDQuickLoginActivity;
import com.netease.nis.quicklogin.utils.LoginUiHelper;
import com.netease.nis.quicklogin.utils.QuickLoginMonitor;
import com.netease.nis.quicklogin.widget.GifBackgroundView;
import com.netease.nis.quicklogin.widget.VideoBackgroundView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * As an Application.ActivityLifecycleCallbacks it can receive events for any activity, so each
 * handler filters through LoginUiHelper.isTargetActivity before touching helper state; everything
 * it reads or writes lives in uiHelper rather than in this class.
 */
public class ActivityLifecycleHandler implements Application.ActivityLifecycleCallbacks {

    /**
     * Shared helper holding the config, the weak references to the current activity and
     * custom-view containers, the video view and the needsSetup flag; this handler mutates those
     * fields directly, so every other user of the same helper sees the changes.
     */
    public final LoginUiHelper uiHelper;

    /**
     * The helper is stored as given and every handler dereferences it, so it must not be null.
     */
    public ActivityLifecycleHandler(LoginUiHelper uiHelper) {
        this.uiHelper = uiHelper;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        LoginUiHelper.logLifecycle(uiHelper, activity, "onActivityStopped");
        // Logging happens for every activity, but the callback is forwarded only for a target
        // activity and only when both the config and its callbacks object are non-null.
        if (LoginUiHelper.isTargetActivity(uiHelper, activity) && uiHelper.config != null) {
            // 回调
            if (uiHelper.config.getActivityLifecycleCallbacks() != null) {
                uiHelper.config.getActivityLifecycleCallbacks().onStop(activity);
            }
        }
    }

    /**
     * Nothing is saved here; a recreated instance is configured again on its own resume once
     * onActivityDestroyed has set needsSetup back to true.
     */
    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
        LoginUiHelper.logLifecycle(uiHelper, activity, "onActivityPaused");
        // Pause and stop only forward the callback and leave the video view alone; playback is
        // restarted by the block at the end of onActivityResumed.
        if (LoginUiHelper.isTargetActivity(uiHelper, activity) && uiHelper.config != null) {
            // 回调
            if (uiHelper.config.getActivityLifecycleCallbacks() != null) {
                uiHelper.config.getActivityLifecycleCallbacks().onPause(activity);
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        LoginUiHelper.logLifecycle(uiHelper, activity, "onActivityCreated");
        // Creation only forwards the callback; no views are configured here, because all setup
        // waits for onActivityResumed, when the page's layout is in place.
        if (LoginUiHelper.isTargetActivity(uiHelper, activity) && uiHelper.config != null) {
            // 回调
            if (uiHelper.config.getActivityLifecycleCallbacks() != null) {
                uiHelper.config.getActivityLifecycleCallbacks().onCreate(activity);
            }

        }

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Cleanup does not need a config; only the forwarded callback checks for one.
        if (LoginUiHelper.isTargetActivity(uiHelper, activity)) {
            if (uiHelper.config != null) {
                // 回调
                if (uiHelper.config.getActivityLifecycleCallbacks() != null) {
                    uiHelper.config.getActivityLifecycleCallbacks().onDestroy(activity);
                }
            }
            // A newer instance that has already been set up keeps its views and state.
            Activity setUpActivity = uiHelper.activityRef != null ? uiHelper.activityRef.get() : null;
            // Example: on recreation the new instance can be resumed before the old one is
            // destroyed, so activityRef already points at the new one when the old one's event
            // arrives. The log call is repeated here because this return skips the one at the end.
            if (setUpActivity != null && setUpActivity != activity) {
                LoginUiHelper.logLifecycle(uiHelper, activity, "onActivityDestroyed");
                return;
            }
            // 重置标记
            uiHelper.needsSetup = true;
            // 清理自定义视图
            if (ArrayUtils.isRefAlive(uiHelper.shadowLayoutRef)) {
                // Emptying the recorded containers detaches the custom views, so the next setup
                // finds their parent null and can add them again; isRefAlive skips containers that
                // were never recorded or have been collected.
                uiHelper.shadowLayoutRef.get().removeAllViews();
            }
            if (ArrayUtils.isRefAlive(uiHelper.navigationLayoutRef)) {
                uiHelper.navigationLayoutRef.get().removeAllViews();
            }
            if (ArrayUtils.isRefAlive(uiHelper.bodyLayoutRef)) {
                uiHelper.bodyLayoutRef.get().removeAllViews();
            }
            // With the video view dropped, later resumes skip the restart block and the shadow is
            // no longer added until a new setup builds another video view.
            if (uiHelper.videoView != null) {
                uiHelper.videoView = null;
            }
        }
        // Logged for every activity, after any cleanup.
        LoginUiHelper.logLifecycle(uiHelper, activity, "onActivityDestroyed");
    }

    @Override
    public void onActivityStarted(Activity activity) {
        LoginUiHelper.logLifecycle(uiHelper, activity, "onActivityStarted");
        if (LoginUiHelper.isTargetActivity(uiHelper, activity) && uiHelper.config != null) {
            // 回调
            if (uiHelper.config.getActivityLifecycleCallbacks() != null) {
                uiHelper.config.getActivityLifecycleCallbacks().onStart(activity);
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        LoginUiHelper.logLifecycle(uiHelper, activity, "onActivityResumed");
        // Without a config nothing is styled, protocol detail pages included, and no callbacks are
        // forwarded.
        if (uiHelper.config == null) {
            return;
        }

        // 检查这是否是我们需要处理的 Activity 类型
        if (LoginUiHelper.isTargetActivity(uiHelper, activity)) {

            // 回调
            if (uiHelper.config.getActivityLifecycleCallbacks() != null) {
                // The resume callback runs before any setup, so on the first resume it sees the
                // page before this handler restyles it.
                uiHelper.config.getActivityLifecycleCallbacks().onResume(activity);
            }


            // 只有在需要设置时才执行
            if (uiHelper.needsSetup) {
                // Stores the resumed instance; the shadow and custom-view steps below and
                // onActivityDestroyed read the activity back through this reference.
                uiHelper.activityRef = new WeakReference<>(activity);

                // 只有对话框样式才设置
                if (uiHelper.config.isDialogMode()) {
                    // In dialog mode the window itself is resized. Width and height are converted
                    // with ArrayUtils.dpToPx and x is used as given. A bottom dialog gets
                    // Gravity.BOTTOM and its configured y is not applied; any other dialog gets y
                    // without a gravity change.
                    Activity dialogActivity = uiHelper.activityRef.get();
                    int oauthDialogWidth = uiHelper.config.getDialogWidth();
                    int oauthDialogHeight = uiHelper.config.getDialogHeight();
                    int oauthDialogX = uiHelper.config.getDialogX();
                    int oauthDialogY = uiHelper.config.getDialogY();
                    boolean bottomDialog = uiHelper.config.isBottomDialog();
                    // 修改对话框属性
                    Context context = dialogActivity.getApplicationContext();
                    WindowManager.LayoutParams params = dialogActivity.getWindow().getAttributes();
                    DisplayMetrics dm = new DisplayMetrics();
                    WindowManager wm = dialogActivity.getWindow().getWindowManager();
                    Display display = wm.getDefaultDisplay();
                    display.getMetrics(dm);
                    int widthPx = ArrayUtils.dpToPx(context, oauthDialogWidth);
                    int heightPx = ArrayUtils.dpToPx(context, oauthDialogHeight);
                    params.width = widthPx;
                    params.height = heightPx;
                    params.x = oauthDialogX;
                    if (bottomDialog) {
                        params.gravity = Gravity.BOTTOM;
                    } else {
                        params.y = oauthDialogY;
                    }
                    // getAttributes returns the window's current parameters; writing them back
                    // with setAttributes is what applies the new size and position.
                    dialogActivity.getWindow().setAttributes(params);

                } else {
                    // Outside dialog mode the orientation is locked. On API level 26 only a
                    // landscape config acts, requesting SCREEN_ORIENTATION_BEHIND, which follows
                    // the activity underneath; a portrait config requests nothing there. Every
                    // other level requests landscape or portrait directly.
                    if (Build.VERSION.SDK_INT == 26) {
                        if (uiHelper.config.isLandscape()) {
                            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_BEHIND);
                        }
                    } else {
                        if (uiHelper.config.isLandscape()) {
                            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        } else {
                            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        }
                    }
                }

                // 一键登陆场景
                if (activity instanceof LoginAuthActivity) {
                    RelativeLayout authActivityLayout = activity.findViewById(ViewIds.rl_quick_login_root);
                    // A LoginAuthActivity must contain rl_quick_login_root. When it is missing,
                    // the error listener (if still referenced) gets the trace id and a message, a
                    // monitor record is written and flushed, and the activity is finished. The
                    // return skips all remaining setup, so needsSetup stays true and the video
                    // restart does not run.
                    if (authActivityLayout == null) {
                        if (ArrayUtils.isRefAlive(uiHelper.errorListenerRef)) {
                            uiHelper.errorListenerRef.get().onGetMobileNumberError(uiHelper.traceId, "移动接口添加易盾布局文件失败");
                        }
                        // 上报监控信息
                        QuickLoginMonitor.getInstance().record(QuickLoginMonitor.MonitorType.MONITOR_SDK_INTERNAL, 7, uiHelper.traceId, 2, 0, 0, "移动接口添加易盾布局文件失败", System.currentTimeMillis());
                        QuickLoginMonitor.getInstance().flush();
                        //关闭授权页
                        activity.finish();
                        return;
                    }
                }

                // 背景
                if (!TextUtils.isEmpty(uiHelper.config.getBackgroundImage()) || uiHelper.config.getBackgroundImageDrawable() != null) {
                    // A static image is applied only when no GIF is configured, either by name or
                    // as a drawable, and a drawable wins over a resource name. Example: an image
                    // name plus a GIF drawable gives no static image, and only the GIF branch
                    // below runs.
                    if (TextUtils.isEmpty(uiHelper.config.getBackgroundGif()) && uiHelper.config.getBackgroundGifDrawable() == null) {
                        View rootView = (RelativeLayout) activity.findViewById(ViewIds.rl_quick_login_root);
                        // For LoginAuthActivity the root is made transparent and the image goes on
                        // its parent instead, so it shows through the root.
                        if (activity instanceof LoginAuthActivity) {
                            rootView.setBackgroundColor(Color.TRANSPARENT);
                            rootView = (View) rootView.getParent();
                        }
                        if (uiHelper.config.getBackgroundImageDrawable() != null) {
                            rootView.setBackground(uiHelper.config.getBackgroundImageDrawable());
                        } else {
                            rootView.setBackground(uiHelper.drawableLoader.loadDrawable(uiHelper.config.getBackgroundImage()));
                        }
                    }
                }

                // 动图背景，否则视频背景
                if (!TextUtils.isEmpty(uiHelper.config.getBackgroundGif()) || uiHelper.config.getBackgroundGifDrawable() != null) {
                    // A GIF takes precedence. A video is used only when no GIF is set and both a
                    // video URI and a loading image (name or drawable) exist. Either view is
                    // inserted at index 0 so it sits behind the page's existing children, and
                    // fitsSystemWindows is turned off on the root.
                    RelativeLayout quickLoginLayout = activity.findViewById(ViewIds.rl_quick_login_root);
                    quickLoginLayout.setFitsSystemWindows(false);
                    GifBackgroundView gifBackgroundView = new GifBackgroundView(uiHelper.context);
                    if (uiHelper.config.getBackgroundGifDrawable() != null) {
                        gifBackgroundView.setGifDrawable(uiHelper.config.getBackgroundGifDrawable());
                    } else {
                        gifBackgroundView.setGifResId(uiHelper.drawableLoader.getResId(uiHelper.config.getBackgroundGif()));
                    }
                    // -1 is MATCH_PARENT for both dimensions, so the background view fills the
                    // root.
                    gifBackgroundView.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
                    quickLoginLayout.addView(gifBackgroundView, 0);
                } else if (!TextUtils.isEmpty(uiHelper.config.getBackgroundVideo()) && (!TextUtils.isEmpty((uiHelper.config.getBackgroundVideoImage())) || uiHelper.config.getBackgroundVideoImageDrawable() != null)) {
                    RelativeLayout quickLoginLayout = activity.findViewById(ViewIds.rl_quick_login_root);
                    quickLoginLayout.setFitsSystemWindows(false);
                    // Unlike the GIF view, the video view is kept in the helper so that later
                    // resumes can restart it and onActivityDestroyed can drop it.
                    uiHelper.videoView = new VideoBackgroundView(uiHelper.context);
                    uiHelper.videoView.setVideoURI(Uri.parse(uiHelper.config.getBackgroundVideo()));
                    // 设置loading
                    if (uiHelper.config.getBackgroundVideoImageDrawable() != null) {
                        uiHelper.videoView.setLoadingImageResId(uiHelper.config.getBackgroundVideoImageDrawable());
                    } else {
                        uiHelper.videoView.setLoadingImageResId(uiHelper.drawableLoader.getResId(uiHelper.config.getBackgroundVideoImage()));
                    }
                    uiHelper.videoView.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
                    quickLoginLayout.addView(uiHelper.videoView, 0);
                }

                // 设置状态栏
                int statusBarColor = uiHelper.config.getStatusBarColor();
                // A status bar color of 0 means none is configured; a nonzero color clears the
                // translucent-status flag and draws the bar in that color.
                Window window = activity.getWindow();
                if (statusBarColor != 0) {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    window.setStatusBarColor(statusBarColor);
                }
                boolean statusBarDarkColor = uiHelper.config.isStatusBarDarkColor();
                // The bar-background flag is added whatever the color. The decor view's system UI
                // visibility is then replaced outright: LIGHT_STATUS_BAR (dark icons) when
                // statusBarDarkColor is set, otherwise 0, which also clears any other visibility
                // flags the activity had set.
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                if (statusBarDarkColor) {
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                } else {
                    window.getDecorView().setSystemUiVisibility(0);
                }

                if (activity instanceof LoginAuthActivity) {
                    // The content root is the first child of android.R.id.content; the three
                    // prepare calls run before the traversal, so the traversal walks the hierarchy
                    // as they leave it.
                    ViewGroup contentRoot = (ViewGroup) ((ViewGroup) activity.getWindow().getDecorView()
                            .findViewById(android.R.id.content)).getChildAt(0);
                    uiHelper.prepareLayout(activity);
                    uiHelper.prepareViews(activity);
                    uiHelper.prepareMaskAndButtons(activity);

                    // 遍历授权页控件：处理掩码号码，隐藏非易盾的复选框
                    for (View view : (ArrayList<View>) ArrayUtils.getAllChildViews(contentRoot)) {
                        // Any TextView whose text contains four asterisks is treated as the masked
                        // number. It is passed to the mask listener, shifted by a nonzero x
                        // offset, and given the dp size only when the plain size is 0 and the dp
                        // size is not. Example: size 0 with dp size 18 sets 18 dip, while size 16
                        // leaves the text size unchanged here.
                        if (view instanceof TextView) {
                            TextView textView = (TextView) view;
                            String text = textView.getText().toString();
                            if (!TextUtils.isEmpty(text) && text.contains("****")) {
                                if (uiHelper.config.getMaskNumberListener() != null) {
                                    uiHelper.config.getMaskNumberListener().onGetMaskNumber(textView, text);
                                }
                                if (uiHelper.config.getMaskNumberXOffset() != 0) {
                                    ArrayUtils.offsetX(view, uiHelper.config.getMaskNumberXOffset());
                                }
                                if (uiHelper.config.getMaskNumberSize() == 0 && uiHelper.config.getMaskNumberDpSize() != 0) {
                                    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, uiHelper.config.getMaskNumberDpSize());
                                }
                            }
                        }
                        // Every CheckBox other than the privacy checkbox has its grandparent
                        // hidden; each match overwrites checkBoxRef, so when there are several,
                        // the last one in traversal order is kept.
                        if (view instanceof CheckBox && view.getId() != ViewIds.yd_quick_login_privacy_checkbox) {
                            CheckBox checkBox = (CheckBox) view;
                            ((ViewGroup) checkBox.getParent().getParent()).setVisibility(View.GONE);
                            uiHelper.checkBoxRef = new WeakReference<>(checkBox);
                        }
                    }

                    // 登录按钮所在布局
                    ViewGroup loginBtnLayout = (ViewGroup) contentRoot.getChildAt(2);
                    // The third child of the content root is taken as the button layout and edited
                    // only when it is a RelativeLayout with exactly one child; that child is cast
                    // to TextView for the dp text size. A nonzero x offset shifts the layout;
                    // otherwise a CenterViewTask is posted to the view's message queue, so it runs
                    // after this setup returns.
                    if (loginBtnLayout instanceof RelativeLayout && ((RelativeLayout) loginBtnLayout).getChildCount() == 1) {
                        if (uiHelper.config.getLoginBtnXOffset() != 0) {
                            ArrayUtils.offsetX(loginBtnLayout, uiHelper.config.getLoginBtnXOffset());
                        } else {
                            boolean landscape = uiHelper.config.isLandscape();
                            boolean dialogMode = uiHelper.config.isDialogMode();
                            if (loginBtnLayout != null) {
                                loginBtnLayout.post(new CenterViewTask(loginBtnLayout, landscape, dialogMode));
                            }
                        }
                        // The bottom offset, text size and background are applied independently of
                        // the x choice; a background drawable wins over a resource name.
                        if (uiHelper.config.getLoginBtnBottomYOffset() != 0) {
                            ArrayUtils.offsetBottom(loginBtnLayout, uiHelper.config.getLoginBtnBottomYOffset());
                        }
                        if (uiHelper.config.getLoginBtnTextSize() == 0 && uiHelper.config.getLoginBtnTextDpSize() != 0) {
                            ((TextView) loginBtnLayout.getChildAt(0)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, uiHelper.config.getLoginBtnTextDpSize());
                        }
                        if (uiHelper.config.getLoginBtnBackgroundDrawable() != null) {
                            loginBtnLayout.setBackground(uiHelper.config.getLoginBtnBackgroundDrawable());
                        } else if (!TextUtils.isEmpty(uiHelper.config.getLoginBtnBackgroundRes())) {
                            loginBtnLayout.setBackground(DrawableLoader.getInstance(uiHelper.context).loadDrawable(uiHelper.config.getLoginBtnBackgroundRes()));
                        }
                        // A new touch listener carrying the shared helper is set on each setup
                        // pass, replacing any earlier one.
                        loginBtnLayout.setOnTouchListener(new LoginTouchListener(uiHelper));
                    }

                    // 回调UI初始化完成
                    uiHelper.notifyUiReady(activity, 0);
                }

                // 易盾授权页
                if (activity instanceof YDQuickLoginActivity) {
                    // 动画
                    if (!TextUtils.isEmpty(uiHelper.config.getActivityEnterAnimation()) || !TextUtils.isEmpty(uiHelper.config.getActivityExitAnimation())) {
                        // Enter and exit animations are resolved by name; a side left empty stays
                        // 0, which overridePendingTransition treats as no animation for that side.
                        int enterAnim = 0;
                        int exitAnim = 0;
                        if (!TextUtils.isEmpty(uiHelper.config.getActivityEnterAnimation())) {
                            enterAnim = uiHelper.drawableLoader.getAnimId(uiHelper.config.getActivityEnterAnimation());
                        }
                        if (!TextUtils.isEmpty(uiHelper.config.getActivityExitAnimation())) {
                            exitAnim = uiHelper.drawableLoader.getAnimId(uiHelper.config.getActivityExitAnimation());
                        }
                        activity.overridePendingTransition(enterAnim, exitAnim);
                    }

                    // 访问内部字段
                    YDQuickLoginActivity ydQuickLoginActivity = (YDQuickLoginActivity) activity;
                    // The activity's config and loginListener fields are overwritten on each
                    // setup, so the page works from the same config this handler applies.
                    ydQuickLoginActivity.config = uiHelper.config;
                    ydQuickLoginActivity.loginListener = ydQuickLoginActivity.config.getLoginListener();

                    // initialized is read before prepareLayout and prepareViews run, and it
                    // decides the value passed to notifyUiReady at the end: 2 when false, 1 when
                    // true.
                    boolean initialized = ydQuickLoginActivity.initialized;
                    uiHelper.prepareLayout(activity);
                    uiHelper.prepareViews(activity);

                    // 手机号码
                    EditText maskEt = activity.findViewById(ViewIds.oauth_mobile_et);
                    if (maskEt != null) {
                        // Unlike the LoginAuthActivity branch, here the plain size wins and the dp
                        // size is only a fallback; 0 means unset for sizes, color and offsets
                        // alike.
                        if (uiHelper.config.getMaskNumberSize() != 0) {
                            maskEt.setTextSize(uiHelper.config.getMaskNumberSize());
                        } else if (uiHelper.config.getMaskNumberDpSize() != 0) {
                            maskEt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, uiHelper.config.getMaskNumberDpSize());
                        }
                        if (uiHelper.config.getMaskNumberColor() != 0) {
                            maskEt.setTextColor(uiHelper.config.getMaskNumberColor());
                        }
                        // A nonzero x offset replaces centering; the top and bottom offsets are
                        // then applied independently, so both can act on the same view.
                        if (uiHelper.config.getMaskNumberXOffset() != 0) {
                            ArrayUtils.offsetX(maskEt, uiHelper.config.getMaskNumberXOffset());
                        } else {
                            ArrayUtils.centerView(maskEt);
                        }
                        if (uiHelper.config.getMaskNumberTopYOffset() != 0) {
                            ArrayUtils.offsetY(maskEt, uiHelper.config.getMaskNumberTopYOffset());
                        }
                        if (uiHelper.config.getMaskNumberBottomYOffset() != 0) {
                            ArrayUtils.offsetBottom(maskEt, uiHelper.config.getMaskNumberBottomYOffset());
                        }

                        // 回调掩码号码视图
                        if (uiHelper.config.getMaskNumberListener() != null) {
                            // The listener receives the field and its text after the size, color
                            // and position changes above.
                            uiHelper.config.getMaskNumberListener().onGetMaskNumber(maskEt, maskEt.getText().toString());
                        }
                    }

                    // Here prepareMaskAndButtons runs after the number field is styled, whereas
                    // the LoginAuthActivity branch runs it before the traversal.
                    uiHelper.prepareMaskAndButtons(activity);

                    Button loginBtnView = activity.findViewById(ViewIds.oauth_login);
                    // 自定义按钮
                    if (loginBtnView != null) {
                        Context context = activity.getApplicationContext();
                        // Width and height are converted from dp and written into the existing
                        // layout params; a value of 0 keeps the layout's own size. Text, color,
                        // size, offsets and background below follow the same zero-means-unset rule
                        // as the number field.
                        if (uiHelper.config.getLoginBtnWidth() != 0) {
                            loginBtnView.getLayoutParams().width = ArrayUtils.dpToPx(context, uiHelper.config.getLoginBtnWidth());
                        }
                        if (uiHelper.config.getLoginBtnHeight() != 0) {
                            loginBtnView.getLayoutParams().height = ArrayUtils.dpToPx(context, uiHelper.config.getLoginBtnHeight());
                        }
                        if (!TextUtils.isEmpty(uiHelper.config.getLoginBtnText())) {
                            loginBtnView.setText(uiHelper.config.getLoginBtnText());
                        }
                        if (uiHelper.config.getLoginBtnTextColor() != 0) {
                            loginBtnView.setTextColor(uiHelper.config.getLoginBtnTextColor());
                        }
                        if (uiHelper.config.getLoginBtnTextSize() != 0) {
                            loginBtnView.setTextSize(uiHelper.config.getLoginBtnTextSize());
                        } else if (uiHelper.config.getLoginBtnTextDpSize() != 0) {
                            loginBtnView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, uiHelper.config.getLoginBtnTextDpSize());
                        }
                        if (uiHelper.config.getLoginBtnXOffset() != 0) {
                            ArrayUtils.offsetX(loginBtnView, uiHelper.config.getLoginBtnXOffset());
                        } else {
                            ArrayUtils.centerView(loginBtnView);
                        }
                        if (uiHelper.config.getLoginBtnTopYOffset() != 0) {
                            ArrayUtils.offsetY(loginBtnView, uiHelper.config.getLoginBtnTopYOffset());
                        }
                        if (uiHelper.config.getLoginBtnBottomYOffset() != 0) {
                            ArrayUtils.offsetBottom(loginBtnView, uiHelper.config.getLoginBtnBottomYOffset());
                        }
                        if (uiHelper.config.getLoginBtnBackgroundDrawable() != null) {
                            loginBtnView.setBackground(uiHelper.config.getLoginBtnBackgroundDrawable());
                        } else if (!TextUtils.isEmpty(uiHelper.config.getLoginBtnBackgroundRes())) {
                            loginBtnView.setBackground(DrawableLoader.getInstance(context).loadDrawable(uiHelper.config.getLoginBtnBackgroundRes()));
                        }

                    }
                    // 回调UI初始化完成
                    if (!initialized) {
                        uiHelper.notifyUiReady(activity, 2);
                    } else {
                        uiHelper.notifyUiReady(activity, 1);
                    }
                }

                // 添加阴影View
                if (uiHelper.config.getBackgroundShadow() != null) {
                    Activity currentActivity = uiHelper.activityRef.get();
                    View shadowView = uiHelper.config.getBackgroundShadow();

                    // 将阴影View添加到视频背景之上
                    RelativeLayout quickLoginLayout = currentActivity.findViewById(ViewIds.rl_quick_login_root);
                    // The shadow is added only while a video view exists, at index 1 directly
                    // above the video at index 0; only then is the root recorded in
                    // shadowLayoutRef, so onActivityDestroyed can empty it.
                    if (quickLoginLayout != null&&null!=uiHelper.videoView) {
                        quickLoginLayout.addView(shadowView, 1);
                        uiHelper.shadowLayoutRef = new WeakReference<>(quickLoginLayout);
                    }
                }

                // 添加自定义布局
                Activity targetActivity = uiHelper.activityRef.get();

                // A custom view is attached only when it has no parent, because adding a view that
                // already has one throws; its container is then recorded for onActivityDestroyed.
                // A view of any other type with no parent is not attached, but every non-null view
                // still gets a fresh click listener on each setup pass.
                ArrayList<LoginUiHelper.CustomViewHolder> viewHolders = uiHelper.config.getCustomViewHolders();
                if (viewHolders != null) {
                    for (final LoginUiHelper.CustomViewHolder viewHolder : viewHolders) {
                        if (viewHolder.view != null) {
                            if (viewHolder.view.getParent() == null) {
                                // 首次添加到布局时，WeakReference会记录这个父容器
                                // 1: 导航栏，0: 登录页主体
                                if (viewHolder.type == 1) {
                                    // The container is looked up in the activity held by
                                    // activityRef and used without a null check, so the page must
                                    // contain it.
                                    RelativeLayout yd_navigation_rl = targetActivity.findViewById(ViewIds.yd_navigation_rl);
                                    yd_navigation_rl.addView(viewHolder.view);
                                    // 保存父容器的弱引用
                                    uiHelper.navigationLayoutRef = new WeakReference<>(yd_navigation_rl);
                                } else if (viewHolder.type == 0) {
                                    RelativeLayout yd_quick_login_body = targetActivity.findViewById(ViewIds.yd_quick_login_body);
                                    yd_quick_login_body.addView(viewHolder.view);
                                    // 保存父容器的弱引用
                                    uiHelper.bodyLayoutRef = new WeakReference<>(yd_quick_login_body);
                                }
                            }
                            // 设置点击事件
                            viewHolder.view.setOnClickListener(new CustomViewClickListener(uiHelper, viewHolder));
                        }
                    }
                }

                // 设置只执行一次，直到 Activity 销毁
                uiHelper.needsSetup = false;
            }

            // 视频背景恢复播放
            if (uiHelper.videoView != null) {
                // This runs on every resume of a target activity, not only during setup: the
                // loading image, if any, becomes the view's background (otherwise it is
                // transparent) and playback starts again.
                if (uiHelper.videoView.loadingImageResId != 0) {
                    uiHelper.videoView.setBackgroundResource(uiHelper.videoView.loadingImageResId);
                } else {
                    uiHelper.videoView.setBackgroundColor(Color.TRANSPARENT);
                }
                uiHelper.videoView.start();
            }
        }

        // 设置协议详情页样式
        if (activity instanceof ProtocolDetailActivity) {
            // 标题栏
            RelativeLayout ydNavigationRl = activity.findViewById(ViewIds.yd_navigation_rl);
            // Protocol detail pages are styled on every resume, independently of needsSetup and
            // isTargetActivity; each view is looked up and skipped when absent.
            if (ydNavigationRl != null) {
                if (uiHelper.config.getProtocolNavColor() != 0) {
                    ydNavigationRl.setBackgroundColor(uiHelper.config.getProtocolNavColor());
                }
                if (uiHelper.config.getProtocolNavHeight() != 0) {
                    // The cast requires the navigation bar's parent to use LinearLayout params;
                    // the height is converted from dp and set again so the change takes effect.
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ydNavigationRl.getLayoutParams();
                    params.height = ArrayUtils.dpToPx(uiHelper.context, uiHelper.config.getProtocolNavHeight());
                    ydNavigationRl.setLayoutParams(params);
                }
            }
            // 标题
            TextView navigationTitleTv = activity.findViewById(ViewIds.yd_navigation_title);
            if (navigationTitleTv != null) {
                // The plain title size wins over the dp size; 0 means unset for both, and for the
                // color.
                if (uiHelper.config.getProtocolNavTitleSize() != 0) {
                    navigationTitleTv.setTextSize(uiHelper.config.getProtocolNavTitleSize());
                } else if (uiHelper.config.getProtocolNavTitleDpSize() != 0) {
                    navigationTitleTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, uiHelper.config.getProtocolNavTitleDpSize());
                }
                if (uiHelper.config.getProtocolNavTitleColor() != 0) {
                    navigationTitleTv.setTextColor(uiHelper.config.getProtocolNavTitleColor());
                }
            }
            // 返回按钮
            ImageView navigationBackIv = activity.findViewById(ViewIds.yd_navigation_back);
            if (navigationBackIv != null) {
                // A drawable wins over a resource name for the back icon; with neither set, the
                // layout's own icon stays.
                if (uiHelper.config.getProtocolNavBackIconDrawable() != null) {
                    navigationBackIv.setImageDrawable(uiHelper.config.getProtocolNavBackIconDrawable());
                } else if (!TextUtils.isEmpty(uiHelper.config.getProtocolNavBackIcon())) {
                    navigationBackIv.setImageDrawable(uiHelper.drawableLoader.loadDrawable(uiHelper.config.getProtocolNavBackIcon()));
                }
                ViewGroup.LayoutParams layoutParams = navigationBackIv.getLayoutParams();
                // Width and height are always written from config, even when they are 0, unlike
                // the other protocol settings, which skip zero values.
                layoutParams.width = ArrayUtils.dpToPx(uiHelper.context, uiHelper.config.getProtocolNavBackIconWidth());
                layoutParams.height = ArrayUtils.dpToPx(uiHelper.context, uiHelper.config.getProtocolNavBackIconHeight());
                navigationBackIv.setLayoutParams(layoutParams);
            }
        }
    }

}
