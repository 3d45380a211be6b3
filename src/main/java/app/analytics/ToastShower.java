/*
 * Holds a context, a message and a duration, and when run builds a toast from them and shows it.
 * Because it is a Runnable, it can be posted to a handler or an executor.
 */
package app.analytics;

import android.content.Context;
import android.widget.Toast;

public final class ToastShower implements Runnable {

    public ToastShower(Context context, String message, int duration) {
        this.context = context;
        this.message = message;
        this.duration = duration;
    }

    public final Context context;
    public final String message;
    public final int duration;

    @Override
    public final void run() {
        Toast.makeText(context, message, duration).show();
    }

}
