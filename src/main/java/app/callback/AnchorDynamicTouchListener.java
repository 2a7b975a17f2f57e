/*
 * One shared touch listener, used through INSTANCE, that hides the on-screen keyboard for the
 * touched view's window and then lets the touch carry on.
 */
package app.callback;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class AnchorDynamicTouchListener implements View.OnTouchListener {
    public static final AnchorDynamicTouchListener INSTANCE;

    static {
        AnchorDynamicTouchListener anchorDynamicTouchListener = new AnchorDynamicTouchListener();
        INSTANCE = anchorDynamicTouchListener;
    }

    private AnchorDynamicTouchListener() {
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // The activity's own touch listener: any touch hides the soft keyboard.
        try {
            ((InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(view.getWindowToken(), 0);
        } catch (Exception e) {
            // A failure while getting the input service or hiding the keyboard is only printed, so
            // a touch never throws from here.
            e.printStackTrace();
        }
        // Returning false leaves the event unconsumed, so the view's normal touch handling still
        // runs.
        return false;
    }
}
