/*
 * Handles a timer alarm broadcast by loading the stored timers and, when one has the id from
 * TIMER_ID_EXTRA, waking the screen, notifying TimerAlerts and HapticFeedback, and then opening
 * MainActivity or letting handleAlarm choose between a notification and the activity. The
 * repository's timer list goes through a call chain given NonEmptyFilter.INSTANCE and an anonymous
 * callback whose handleTimers does the matching. The static helper methods let that callback reach
 * the receiver's private methods.
 */
package com.zenrolio.timerplus;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;

import androidx.core.content.ContextCompat;

import com.zenrolio.foundation.android.ActivityLaunchTracker;
import com.zenrolio.foundation.android.ApplicationLifecycle;
import com.zenrolio.timerplus.alarm.HapticFeedback;
import com.zenrolio.timerplus.alarm.TimerAlerts;
import com.zenrolio.timerplus.app.NotificationsManager;
import com.zenrolio.timerplus.app.TimerApplication;
import com.zenrolio.timerplus.model.Models;
import com.zenrolio.timerplus.model.data.TimerModel;
import com.zenrolio.timerplus.ui.base.MainActivity;

import g.a.x.f_2;

import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class TimerAlarmReceiver extends BroadcastReceiver {
    static {
        new Companion(null);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        handleTimerAlarm(context, intent);
    }

    public static final /* synthetic */ void handleAlarmFrom(TimerAlarmReceiver timerAlarmReceiver, Context context, Intent intent) {
        timerAlarmReceiver.handleAlarm(context, intent);
    }

    public static final /* synthetic */ void startMainActivityFrom(TimerAlarmReceiver timerAlarmReceiver, Context context, Intent intent) {
        timerAlarmReceiver.startMainActivity(context, intent);
    }

    public static final /* synthetic */ void wakeScreenFrom(TimerAlarmReceiver timerAlarmReceiver, Context context) {
        timerAlarmReceiver.wakeScreen(context);
    }

    /**
     * Copies every extra of the incoming intent, including the id added by handleTimers, into a
     * new MainActivity intent; an intent with no extras throws NullPointerException. The launch is
     * first reported to ActivityLaunchTracker as external.
     */
    private final void startMainActivity(Context context, Intent intent) {
        ActivityLaunchTracker.getInstance().onExternalLaunch();
        Intent activityIntent = new Intent(context, MainActivity.class);
        Bundle extras = intent.getExtras();
        if (extras == null) {
            throw new NullPointerException();
        }
        activityIntent.putExtras(extras);
        activityIntent.setFlags(805306368);
        context.startActivity(activityIntent);
    }

    private final void handleTimerAlarm(Context context, Intent intent) {
        Models.getInstance().getTimerRepository().getTimers().d0(g.a.d0.a.c()).e0(1L).s(NonEmptyFilter.INSTANCE).n(new f_2() {

            @Override
            public void a(Object o) {
                handleTimers((List) o);
            }

            public final void handleTimers(List<TimerModel> list) {
                // Without TIMER_ID_EXTRA the id is -1, and the search looks for a timer with that
                // id.
                final int intExtra = intent.getIntExtra("TIMER_ID_EXTRA", -1);
                Iterator<TimerModel> iterator = list.iterator();
                // Linear search for the first timer whose id equals the extra; match stays null
                // when none does, and then nothing further happens.
                Object match = null;
                while (true) {
                    if (!iterator.hasNext()) {
                        break;
                    }
                    Object candidate = iterator.next();
                    if (((TimerModel) candidate).getId() == intExtra) {
                        match = candidate;
                        break;
                    }
                }
                if (((TimerModel) match) != null) {
                    wakeScreenFrom(TimerAlarmReceiver.this, context);
                    TimerAlerts.instance.onTimerFinished(intExtra);
                    HapticFeedback.INSTANCE.onTimerFinished(intExtra);
                    // The id is also stored under EXTRA_TIMER_ID, so the activity started from
                    // this intent finds it under that key.
                    intent.putExtra("EXTRA_TIMER_ID", intExtra);
                    // Below API 29 the activity starts directly; from API 29 on, where activity
                    // starts from the background are restricted, handleAlarm decides based on
                    // foreground state.
                    if (Build.VERSION.SDK_INT < 29) {
                        TimerAlarmReceiver.startMainActivityFrom(TimerAlarmReceiver.this, context, intent);
                    } else {
                        TimerAlarmReceiver.handleAlarmFrom(TimerAlarmReceiver.this, context, intent);
                    }
                }
            }
        }).Y();
    }

    /**
     * In the background only a notification is posted, so no activity is launched from there.
     */
    private final void handleAlarm(Context context, Intent intent) {
        ApplicationLifecycle lifecycle = TimerApplication.Companion.getInstance().getLifecycle();
        if (!lifecycle.isInForeground()) {
            NotificationsManager.Companion.showTimerFinishedNotification();
        } else {
            startMainActivity(context, intent);
        }
    }

    /**
     * Only a non-interactive screen is woken, and a null PowerManager skips it; the lock is
     * acquired with a 1000 ms timeout so it releases itself, and ON_AFTER_RELEASE keeps the screen
     * on briefly after release.
     */
    private final void wakeScreen(Context context) {
        PowerManager powerManager = ContextCompat.getSystemService(context, PowerManager.class);
        if (powerManager != null && !powerManager.isInteractive()) {
            powerManager.newWakeLock(
                    (
                            PowerManager.FULL_WAKE_LOCK
                                    | PowerManager.ACQUIRE_CAUSES_WAKEUP
                                    | PowerManager.ON_AFTER_RELEASE),
                    "TimerPlus:WakeLockTag"
            ).acquire(1000L);
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
