package app.callback;

import android.view.MotionEvent;
import android.view.View;

import com.evrobex.jqlive.activity.AnchorDynamicDetailActivity;

public final class AnchorDynamicTouchListener implements View.OnTouchListener {
    /**
     * Stateless, so one shared instance can be attached to any number of views.
     */
    public static final AnchorDynamicTouchListener INSTANCE;

    static {
        AnchorDynamicTouchListener anchorDynamicTouchListener = new AnchorDynamicTouchListener();
        INSTANCE = anchorDynamicTouchListener;
    }

    private AnchorDynamicTouchListener() {
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        AnchorDynamicDetailActivity.onViewTouch(view, motionEvent);
        // Returning false lets the view's own touch handling still run.
        return false;
    }
}
