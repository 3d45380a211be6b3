/*
 * Base timer with a main-looper Handler and a timedOut flag that TimeoutTask sets.
 */
package app.tasks;

import android.os.Handler;
import android.os.Looper;

public abstract class TimeoutTimer {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public boolean timedOut;

    public abstract void start(TaskOptions taskOptions);
}
