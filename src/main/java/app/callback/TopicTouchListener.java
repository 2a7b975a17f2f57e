package app.callback;

import android.view.MotionEvent;
import android.view.View;

import com.evrobex.jqlive.activity.LiveDetailActivity;

public final class TopicTouchListener implements View.OnTouchListener {
    /**
     * Stateless, so one shared instance serves every view.
     */
    public static final TopicTouchListener INSTANCE;

    static {
        TopicTouchListener topicTouchListener = new TopicTouchListener();
        INSTANCE = topicTouchListener;
    }

    private TopicTouchListener() {
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        LiveDetailActivity.onViewTouch(view, motionEvent);
        // Returning false lets the view's own touch handling still run.
        return false;
    }
}
