/*
 * One loader per application context, replaced when a different one arrives; every lookup resolves
 * a bare resource name in the app's own package, and loadDrawable builds on getResId.
 */
package app.login.lifecycle;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * 按名称查找应用资源：登录页设置里的图片、动图与动画都以资源名给出。
 */
public class DrawableLoader {

    private static DrawableLoader instance;

    private final Context context;

    private DrawableLoader(Context context) {
        this.context = context;
    }

    /**
     * Synchronized so concurrent first calls do not race; any context passed in is reduced to its
     * application context, so no activity is kept.
     */
    public static synchronized DrawableLoader getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        if (instance == null || instance.context != appContext) {
            instance = new DrawableLoader(appContext);
        }
        return instance;
    }

    /** The drawable of that name, or null when the app has none. */
    public Drawable loadDrawable(String name) {
        int resId = getResId(name);
        // getIdentifier reports an unknown name as 0, which becomes null here; the drawable is
        // themed with the application context's theme.
        return resId == 0 ? null : context.getResources().getDrawable(resId, context.getTheme());
    }

    /** The id of the drawable of that name, 0 when there is none. */
    public int getResId(String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    /** The id of the animation of that name, 0 when there is none. */
    public int getAnimId(String name) {
        return context.getResources().getIdentifier(name, "anim", context.getPackageName());
    }
}
