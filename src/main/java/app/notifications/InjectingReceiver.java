package app.notifications;

import android.content.Context;
import android.content.Intent;

import androidx.datastore.preferences.protobuf.l0_2;

import app.settings2.AppComponent;
import app.receivers.BaseReceiver;
import app.timernotifications.TimerEventsGeneratedInjector;

import com.zenrolio.timerplus.feature.notifications.stopwatch.StopwatchNotificationEvents;
import com.zenrolio.timerplus.feature.notifications.timer.TimerNotificationEvents;

public abstract class InjectingReceiver extends BaseReceiver {

    public InjectingReceiver(int i) {
        this.kind = i;
        // Both branches set the same initial state; kind only picks which injector onReceive uses.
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
     * volatile so the unlocked first check sees injection finished on another thread.
     */
    public volatile boolean injected;
    public final Object lock;

    @Override
    public void onReceive(Context context, Intent intent) {
        switch(this.kind) {
            case 0:
                // Double-checked locking: once injected, the lock is skipped; the inner check
                // stops two concurrent broadcasts from injecting twice.
                if (!this.injected) {
                    synchronized (this.lock) {
                        if (!this.injected) {
                            // The cast assumes a kind 0 receiver is a StopwatchNotificationEvents.
                            StopwatchEventsGeneratedInjector injector = (StopwatchEventsGeneratedInjector) l0_2.q(context);
                            StopwatchNotificationEvents stopwatchNotificationEvents = (StopwatchNotificationEvents) this;
                            ((AppComponent) injector).injectStopwatchEvents(stopwatchNotificationEvents);
                            // Set only after injection returns, so an injection failure leaves it
                            // false and the next broadcast retries.
                            this.injected = true;
                        }
                    }
                }
                // On every path, injection finishes before super.onReceive runs.
                super.onReceive(context, intent);
                break;
            default:
                if (!this.injected) {
                    synchronized (this.lock) {
                        if (!this.injected) {
                            // The cast assumes a receiver of any non-zero kind is a
                            // TimerNotificationEvents.
                            TimerEventsGeneratedInjector injector = (TimerEventsGeneratedInjector) l0_2.q(context);
                            ((AppComponent) injector).injectTimerEvents((TimerNotificationEvents) this);
                            this.injected = true;
                        }
                    }
                }
                super.onReceive(context, intent);
        }
    }
}
