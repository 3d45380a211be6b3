/*
 * Supplies the stopwatch-specific parts of the chronometer notification service. The stopwatch
 * state is read from the database, paused, and kept only if time has elapsed, and updates are
 * written back on the IO scheduler. Seconds are rounded down. The notification uses the fixed id
 * 8001 and the regular timer channel whatever id is passed, so there is at most one stopwatch
 * notification.
 */
package com.zenrolio.timerplus.service;

import android.app.Notification;

import com.zenrolio.timerplus.R;
import com.zenrolio.timerplus.model.Database;
import com.zenrolio.timerplus.model.stopwatch.StopwatchState;
import com.zenrolio.timerplus.util.format.DurationFormatter;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public final class StopwatchNotificationService extends ChronometerNotificationService<StopwatchState> {
    public static final Companion Companion = new Companion();
    private final String pauseAction = "NotificationStopwatchPause";
    private final String resumeAction = "NotificationStopwatchResume";

    public static final class Companion {
        private Companion() {
        }
    }

    @Override
    protected long toSeconds(long millis) {
        // Floors the millisecond count, so 1999 ms shows as 1 s and 999 ms as 0 s; a second is
        // shown only once it has fully passed.
        return (long) Math.floor(((double) millis) / 1000.0d);
    }

    @Override
    protected Notification createNotification(StopwatchState stopwatchState) {
        return buildNotification$default(this, stopwatchState, "TIMER_NOTIFICATION_CHANNEL_ID", false, 4, null);
    }

    @Override
    protected Completable updateChronometer(StopwatchState stopwatchState) {
        Completable completable = Database.getInstance().stopwatchDao().update(stopwatchState).subscribeOn(Schedulers.io());
        return completable;
    }

    @Override
    protected String formatTime(long millis) {
        return DurationFormatter.formatStopwatchTime(millis);
    }

    @Override
    protected Single<List<StopwatchState>> loadChronometers() {
        // Each emitted state is paused in place before the time filter, then only the first state
        // with time above zero is taken, giving a list of at most one element.
        Single<List<StopwatchState>> single = Database.getInstance().stopwatchDao().getStopwatch().doOnNext(PauseStopwatchConsumer.INSTANCE).filter(ElapsedStopwatchFilter.INSTANCE).subscribeOn(Schedulers.io()).take(1).toList();
        return single;
    }

    @Override
    protected String getTitle(int id, String timerName) {
        String string = getResources().getString(R.string.stopwatch_tab_name);
        return string;
    }

    @Override
    protected int getNotificationId(int id) {
        return 8001;
    }

    @Override
    protected String getPauseAction() {
        return this.pauseAction;
    }

    @Override
    protected String getResumeAction() {
        return this.resumeAction;
    }

    @Override
    protected int getTypeId() {
        return 1;
    }

    @Override
    protected int getNotificationIcon() {
        return R.drawable.ic_stopwatch_notification;
    }

    @Override
    protected int getSmallIcon() {
        return R.drawable.stopwatch_notification_icon;
    }
}
