/*
 * One shared touch listener, used through INSTANCE, that hides the on-screen keyboard for the
 * touched view's window once per gesture and never consumes the event.
 */
package app.callback;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class TopicTouchListener implements View.OnTouchListener {
    public static final TopicTouchListener INSTANCE;

    static {
        TopicTouchListener topicTouchListener = new TopicTouchListener();
        INSTANCE = topicTouchListener;
    }

    private TopicTouchListener() {
    }

    /**
     * Checking for ACTION_DOWN alone means the move and up events of the same gesture do not
     * repeat the hide call.
     */
    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // The activity's own touch listener: a touch going down hides the soft keyboard.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            ((InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        // Returning false lets the view handle the touch as usual.
        return false;
    }
}
