/*
 * Holds the FoundationApplication, a message and a duration. When run, it builds a toast from them
 * and shows it, using the application object as the toast's context and passing the duration
 * straight to Toast.makeText.
 */
package app.compat;

import android.widget.Toast;

import com.zenrolio.foundation.android.FoundationApplication;

public final class ToastRunnable implements Runnable {

    public ToastRunnable(FoundationApplication context, String message, int duration) {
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
