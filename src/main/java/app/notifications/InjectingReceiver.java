/*
 * A base broadcast receiver that fills its own fields on its first onReceive, using the dependency
 * component taken from the application context. The kind chosen at construction decides which
 * injector interface and which subclass cast are used: 0 means stopwatch notification events and
 * any other value means timer notification events. Each instance is injected at most once, which a
 * volatile flag and a private lock enforce.
 */
package app.notifications;

import android.content.Context;
import android.content.Intent;

import android.content.BroadcastReceiver;

import dagger.hilt.internal.GeneratedComponentManager;

import com.zenrolio.timerplus.feature.notifications.stopwatch.StopwatchNotificationEvents;
import com.zenrolio.timerplus.feature.notifications.timer.TimerNotificationEvents;

public abstract class InjectingReceiver extends BroadcastReceiver {

    public InjectingReceiver(int i) {
        this.kind = i;
        switch (i) {
            case 1:
                this.injected = false;
                this.lock = new Object();
                break;
            default:
                this.injected = false;
                this.lock = new Object();
        }
    }

    // 0: stopwatch notification events; any other value: timer notification events
    public final int kind;

    /**
     * Volatile so the unlocked check sees the latest write, and so a thread that reads true also
     * sees the fields written before it was set.
     */
    public volatile boolean injected;
    public final Object lock;

    @Override
    public void onReceive(Context context, Intent intent) {
        switch(this.kind) {
            case 0:
                if (!this.injected) {
                    synchronized (this.lock) {
                        // Checked a second time inside the lock, so when two broadcasts arrive at
                        // once only one of them injects.
                        if (!this.injected) {
                            // Throws ClassCastException unless the application context implements
                            // GeneratedComponentManager, its component is a
                            // StopwatchEventsGeneratedInjector, and this receiver is a
                            // StopwatchNotificationEvents.
                            StopwatchEventsGeneratedInjector injector = (StopwatchEventsGeneratedInjector) ((GeneratedComponentManager<?>) context.getApplicationContext()).generatedComponent();
                            StopwatchNotificationEvents stopwatchNotificationEvents = (StopwatchNotificationEvents) this;
                            injector.injectStopwatchEvents(stopwatchNotificationEvents);
                            // Set only after injection has succeeded, so if injection throws, the
                            // next broadcast tries again.
                            this.injected = true;
                        }
                    }
                }
                break;
            default:
                if (!this.injected) {
                    synchronized (this.lock) {
                        if (!this.injected) {
                            // Has the same requirements as the stopwatch branch, but with
                            // TimerEventsGeneratedInjector and TimerNotificationEvents.
                            TimerEventsGeneratedInjector injector = (TimerEventsGeneratedInjector) ((GeneratedComponentManager<?>) context.getApplicationContext()).generatedComponent();
                            injector.injectTimerEvents((TimerNotificationEvents) this);
                            this.injected = true;
                        }
                    }
                }
        }
    }
}
