package adcontext;

import android.os.Handler;
import android.os.Looper;

import alarms.ActionHandler;
import tasks2.InvocableRunnable;

/**
 * Runs the ad units' actions on the main thread, at once or after a delay.
 */
public class AdContext implements ActionHandler {
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void onStart(InvocableRunnable action) {
        handler.post(action);
    }

    @Override
    public void onSnooze(InvocableRunnable action, int snoozeTimeInMillis) {
        handler.postDelayed(action, snoozeTimeInMillis);
    }

    @Override
    public void cancelAction(InvocableRunnable action) {
        handler.removeCallbacks(action);
    }
}
