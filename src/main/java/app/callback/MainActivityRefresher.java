package app.callback;

import com.evrobex.jqlive.activity.MainActivity;

/**
 * Runnable that closes the given MainActivity and ends the process when run (the body of the
 * delayed exit on result 5001: finish() then exitProcess(0), which never returns).
 */
public final class MainActivityRefresher implements Runnable {
    public final MainActivity activity;

    public MainActivityRefresher(MainActivity activity2) {
        this.activity = activity2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.activity.finish();
        System.exit(0);
        throw null;
    }
}
