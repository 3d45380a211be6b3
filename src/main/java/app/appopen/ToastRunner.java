/*
 * Runnable that, when run, shows a Toast with the stored message and duration on the given
 * application context.
 */
package app.appopen;

import android.widget.Toast;

import com.zenrolio.foundation.android.BaseApplication;

public final class ToastRunner implements Runnable {
    public final BaseApplication activity;
    public final String message;
    public final int duration;

    public ToastRunner(BaseApplication activity, String message, int duration) {
        this.activity = activity;
        this.message = message;
        this.duration = duration;
    }
    @Override
    public final void run() {
        BaseApplication application = this.activity;
        String str = this.message;
        int duration = this.duration;
        // Toast.makeText needs a thread with a Looper, so post this runnable to the main thread,
        // for example through a Handler.
        Toast.makeText(application, str, duration).show();
    }
}
