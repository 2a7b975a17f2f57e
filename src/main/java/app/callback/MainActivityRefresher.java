package app.callback;

import com.evrobex.jqlive.activity.MainActivity;

/**
 * Runnable that refreshes the given MainActivity when run.
 */
public final class MainActivityRefresher implements Runnable {
    public final MainActivity activity;

    public MainActivityRefresher(MainActivity activity2) {
        this.activity = activity2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        MainActivity.refresh(this.activity);
        throw null;
    }
}
