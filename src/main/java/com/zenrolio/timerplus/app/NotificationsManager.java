/*
 * Ties the timer and stopwatch notification services to the lifecycle returned by getLifecycle().
 * The observer registered in onCreate calls bindTimerUpdates from h and unbindTimerUpdates from f.
 * Binding subscribes to the timer and stopwatch streams, and TimerStateZipper starts whichever
 * service has something running; unbinding releases that subscription and stops both services. The
 * disposables field is the state the two share, and it is null while unbound. Companion lets the
 * zipper start the services statically, using the application instance as the context.
 */
package com.zenrolio.timerplus.app;

import android.content.Context;
import android.content.Intent;

import androidx.lifecycle.n;

import com.zenrolio.foundation.android.ApplicationDelegateBase;
import com.zenrolio.timerplus.analytics.AppEvents;
import com.zenrolio.timerplus.model.Database;
import com.zenrolio.timerplus.service.StopwatchNotificationService;
import com.zenrolio.timerplus.service.TimerNotificationService;

import g.a.k_2;
import g.a.v.c_2;

import h.c0.d.g_2;

import shared.common.core.analytics.events.Analytics;

public abstract class NotificationsManager extends AppDelegate {
    private g.a.v.b disposables;

    public static final Companion companion = new Companion(null);

    // Watches the timers and the stopwatch so that their notification services get started
    private final void bindTimerUpdates() {
        disposables = new g.a.v.b();
        // Each timer list and stopwatch state are handed to TimerStateZipper, which starts
        // services and logs AppExit; nothing else is done with its result.
        k_2 zipped = Database.instance().timerDao().getTimers().t0(Database.instance().stopwatchDao().getStopwatch(), new TimerStateZipper<>());
        h.c0.d.k_2.b(zipped, "zipWith(other, BiFunctio\u2026-> zipper.invoke(t, u) })");
        c_2 subscription = zipped.d0(g.a.d0.a.c()).Y();
        h.c0.d.k_2.b(subscription, "Database.instance.timerD\u2026\n            .subscribe()");
        // Registers the subscription in disposables so unbindTimerUpdates can release it.
        g.a.c0.a.a(subscription, disposables);
    }

    private final void unbindTimerUpdates() {
        // AppEnter is logged on unbind, mirroring the AppExit event the zipper logs after binding.
        Analytics.log(AppEvents.appEnter());
        g.a.v.b current = disposables;
        if (current != null) {
            current.e();
        }
        // Reset to null so a repeated unbind skips the e call.
        disposables = null;
        // Both services are stopped unconditionally, even if only one had been started.
        stopService(new Intent(this, TimerNotificationService.class));
        stopService(new Intent(this, StopwatchNotificationService.class));
    }

    private final void registerLifecycleObserver() {
        getLifecycle().b(new androidx.lifecycle.c_2() {
            @Override
            public void f(n owner) {
                h.c0.d.k_2.c(owner, "owner");
                NotificationsManager.this.unbindTimerUpdates();
            }

            @Override
            public void h(n owner) {
                h.c0.d.k_2.c(owner, "owner");
                NotificationsManager.this.bindTimerUpdates();
            }

            @Override
            public void a(n owner) {
                androidx.lifecycle.b.d(this, owner);
            }

            @Override
            public void b(n owner) {
                androidx.lifecycle.b.b(this, owner);
            }

            @Override
            public void c(n owner) {
                androidx.lifecycle.b.a(this, owner);
            }

            @Override
            public void e(n owner) {
                androidx.lifecycle.b.c(this, owner);
            }
        });
    }

    @Override
    public void onCreate() {
        super.onCreate();
        registerLifecycleObserver();
    }

    public static final class Companion {
        private Companion() {}

        public final void startStopwatchService() {
            Context companion = ApplicationDelegateBase.getInstance();
            h.c0.d.k_2.b(companion, "getInstance()");
            companion.startService(new Intent(companion, StopwatchNotificationService.class));
        }

        public final void startTimerService() {
            Context companion = ApplicationDelegateBase.getInstance();
            h.c0.d.k_2.b(companion, "getInstance()");
            companion.startService(new Intent(companion, TimerNotificationService.class));
        }

        public Companion(g_2 marker) {
            this();
        }
    }
}
