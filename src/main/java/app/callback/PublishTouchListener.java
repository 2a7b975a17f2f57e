/*
 * One shared touch listener, used through INSTANCE, that hides the on-screen keyboard for the
 * touched view's window and lets the event continue.
 */
package app.callback;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class PublishTouchListener implements View.OnTouchListener {
    public static final PublishTouchListener INSTANCE;

    static {
        PublishTouchListener publishTouchListener = new PublishTouchListener();
        INSTANCE = publishTouchListener;
    }

    private PublishTouchListener() {
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // The activity's own touch listener: any touch hides the soft keyboard.
        try {
            ((InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(view.getWindowToken(), 0);
        } catch (Exception e) {
            // Errors from the input service lookup or the hide call are only printed, so onTouch
            // itself does not throw.
            e.printStackTrace();
        }
        // false keeps the touch unconsumed, so other handlers on the view still receive it.
        return false;
    }
}
