package app.callback;

import android.view.MotionEvent;
import android.view.View;

import com.evrobex.jqlive.activity.PublishDataActivity;

public final class PublishTouchListener implements View.OnTouchListener {
    /**
     * Stateless, so one shared instance serves every view.
     */
    public static final PublishTouchListener INSTANCE;

    static {
        PublishTouchListener publishTouchListener = new PublishTouchListener();
        INSTANCE = publishTouchListener;
    }

    private PublishTouchListener() {
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        PublishDataActivity.onViewTouch(view, motionEvent);
        // Returning false lets the view's own touch handling still run.
        return false;
    }
}
