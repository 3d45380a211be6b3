package app.analytics;

import android.widget.Toast;

import com.zenrolio.foundation.android.FoundationApplication;

/**
 * Toast.makeText needs a thread with a Looper, so run this where one exists, such as the main
 * thread.
 */
public final class ToastShower implements Runnable {

    public ToastShower(FoundationApplication context, String message, int duration) {
        this.context = context;
        this.message = message;
        this.duration = duration;
    }

    public final FoundationApplication context;
    public final String message;
    public final int duration;

    @Override
    public final void run() {
        Toast.makeText(context, message, duration).show();
    }

}
