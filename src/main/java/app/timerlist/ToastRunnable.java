/*
 * A Runnable that shows a Toast built from a string resource and a duration, using the stored
 * BaseApplication as its context.
 */
package app.timerlist;

import android.widget.Toast;

import com.zenrolio.foundation.android.BaseApplication;

public final class ToastRunnable implements Runnable {

    public final BaseApplication activity;
    public final int messageResId;
    public final int duration;

    public ToastRunnable(BaseApplication activity, int messageResId, int duration) {
        this.activity = activity;
        this.messageResId = messageResId;
        this.duration = duration;
    }

    @Override
    public final void run() {
        int messageResId = this.messageResId;
        int duration = this.duration;
        // Toast.makeText needs a thread with a Looper, so this runnable should be posted to one,
        // such as the main thread.
        Toast.makeText(this.activity, messageResId, duration).show();
    }
}
