/*
 * Runnable that sends a stored PendingIntent when run. A cancelled intent only prints its stack
 * trace.
 */
package app.notifications.receiver;

import android.app.PendingIntent;

public final class PendingIntentSender implements Runnable {
    public final PendingIntent intent;
    public final TimerAlarmScheduler owner;

    public PendingIntentSender(TimerAlarmScheduler owner, PendingIntent intent) {
        this.owner = owner;
        this.intent = intent;
    }

    @Override
    public final void run() {
        PendingIntent intent = this.intent;
        // Throws NullPointerException early if owner is null.
        this.owner.getClass();
        try {
            intent.send();
        } catch (PendingIntent.CanceledException e) {
            e.printStackTrace();
        }
    }
}
