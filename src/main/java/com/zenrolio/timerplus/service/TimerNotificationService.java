/*
 * Supplies the countdown-timer side of the chronometer notification service. Each load filters out
 * stopped timers, counts paused and expired ones, and sorts the rest to pick nearestTimer; those
 * fields then decide the notification's channel, buttons and count label. STOP and RESTART actions
 * from the notification change the timers, save them on the IO scheduler, silence their alarms,
 * reload, and rebuild the foreground notification on the main thread.
 */
package com.zenrolio.timerplus.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.util.SparseArray;
import android.view.ContextThemeWrapper;
import android.widget.RemoteViews;

import androidx.core.content.ContextCompat;

import com.zenrolio.timerplus.R;
import com.zenrolio.timerplus.alarm.AlarmPlayer;
import com.zenrolio.timerplus.alarm.HapticFeedback;
import com.zenrolio.timerplus.model.Database;
import com.zenrolio.timerplus.model.timer.TimerModel;
import com.zenrolio.timerplus.util.format.DurationFormatter;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;

import shared.android.base.core.theme.ThemeUtils;

public final class TimerNotificationService extends ChronometerNotificationService<TimerModel> {
    public static final Companion Companion = new Companion();
    /**
     * Whether the last built notification used the heads-up channel; createPairNotification
     * compares against it to decide whether to rebuild.
     */
    private boolean isHeadsUp;
    /**
     * Earliest timer in sort order from the latest load; it keeps its previous value when a load
     * finds no active timers.
     */
    private TimerModel nearestTimer;
    /**
     * Ids of timers whose time is zero or below; cleared at the start of each load and refilled by
     * updateCounts and isNearest.
     */
    private final Set<Integer> expiredTimerIds = new HashSet<>();
    private int pausedCount;
    private final String pauseAction = "NotificationTimerPause";
    private final String resumeAction = "NotificationTimerResume";
    /**
     * Number of non-stopped timers from the latest load; drives which buttons and which count
     * label are shown.
     */
    private int timerCount;

    public static final class Companion {
        private Companion() {
        }

        public final int toNotificationId(int id) {
            // Offsets a timer id so each timer gets its own notification id; for example id 5
            // gives 9006.
            return id + 9001;
        }
    }

    private final void trackExpiredTimer(int id, long time) {
        // Zero counts as expired, so a timer that has just reached 0 is already included; the set
        // ignores repeated ids.
        if (time <= 0) {
            this.expiredTimerIds.add(Integer.valueOf(id));
        }
    }

    private final List<TimerModel> updateCounts(List<TimerModel> list) {
        this.pausedCount = 0;
        for (TimerModel timerModel : list) {
            if (timerModel.isPaused()) {
                this.pausedCount++;
            }
            trackExpiredTimer(timerModel.getId(), timerModel.getTime());
        }
        this.timerCount = list.size();
        return list;
    }

    private final List<TimerModel> selectNearestTimer(List<TimerModel> list) {
        // Sorts by TimerModel's natural ordering and takes the first element as the nearest; the
        // sorted list, not the input, flows on.
        List<TimerModel> sorted = CollectionsKt.sorted(list);
        if (!sorted.isEmpty()) {
            this.nearestTimer = CollectionsKt.first(sorted);
        }
        return sorted;
    }

    private final Observable<List<TimerModel>> loadTimers() {
        // Runs the three steps on every database emission in a fixed order: filtering clears the
        // expired set, counting refills it, and sorting picks nearestTimer.
        Observable<List<TimerModel>> observable = Database.getInstance().timerDao().getAll().map(new Function<List<TimerModel>, List<TimerModel>>() {
            @Override
            public List<TimerModel> apply(List<TimerModel> it) {
                return removeStoppedTimers(it);
            }
        }).map(new Function<List<TimerModel>, List<TimerModel>>() {
            @Override
            public List<TimerModel> apply(List<TimerModel> it) {
                updateCounts(it);
                return it;
            }
        }).map(new Function<List<TimerModel>, List<TimerModel>>() {
            @Override
            public List<TimerModel> apply(List<TimerModel> it) {
                return selectNearestTimer(it);
            }
        });
        return observable;
    }

    // Resets the expired set and keeps only the timers that are not stopped.
    private final List<TimerModel> removeStoppedTimers(List<TimerModel> list) {
        this.expiredTimerIds.clear();
        ArrayList<TimerModel> activeTimers = new ArrayList<>();
        for (TimerModel timerModel : list) {
            if (!timerModel.isStopped()) {
                activeTimers.add(timerModel);
            }
        }
        return activeTimers;
    }

    private final Completable restartTimer(final TimerModel timerModel) {
        // The model is restarted in memory first so the saved row holds the restarted state, and
        // only after the save completes are that id's alarm sound and vibration stopped.
        Completable completable = Completable.fromRunnable(new TimerFinishRunnable(timerModel)).andThen(updateChronometer(timerModel)).andThen(Completable.fromRunnable(new Runnable() {
            @Override
            public final void run() {
                stopAlarm(timerModel.getId());
            }
        }));
        return completable;
    }

    private final boolean shouldShowHeadsUp(long time) {
        // Heads-up is used only for expired timers, zero included, on API level 29 and above,
        // which is the same condition under which createChannels registers that channel.
        return time <= 0 && Build.VERSION.SDK_INT >= 29;
    }

    private final void updateAfterStop(List<TimerModel> list, int id) {
        // Drops the foreground notification and cancels the one for the handled timer; if active
        // timers remain, it starts a new foreground notification for nearestTimer, which the
        // preceding load has just selected.
        stopForeground(true);
        getNotificationManager().cancel(getNotificationId(id));
        if (!list.isEmpty()) {
            TimerModel timerModel = this.nearestTimer;
            startForegroundNotification(timerModel);
        }
    }

    private final void stopAlarm(int id) {
        AlarmPlayer.Companion.stop(id);
        HapticFeedback.INSTANCE.stop(id);
    }

    private final Completable stopExpiredTimers() {
        // Acts on every id in the expired set, not only the one whose button was pressed: each
        // timer is stopped in the in-memory array, its alarm and vibration are halted, and the
        // model is saved.
        Completable completable = Observable.fromIterable(this.expiredTimerIds).doOnNext(new Consumer<Integer>() {
            @Override
            public final void accept(Integer id) {
                SparseArray<TimerModel> timers = getChronometers();
                timers.get(id.intValue()).stop();
            }
        }).doOnNext(new Consumer<Integer>() {
            @Override
            public final void accept(Integer id) {
                stopAlarm(id);
            }
        }).map(new Function<Integer, TimerModel>() {
            @Override
            public TimerModel apply(Integer id) {
                return getChronometers().get(id.intValue());
            }
        }).flatMapCompletable(new Function<TimerModel, CompletableSource>() {
            @Override
            public final CompletableSource apply(TimerModel it) {
                return updateChronometer(it);
            }
        });
        return completable;
    }

    @Override
    protected long toSeconds(long millis) {
        // Rounds up, so 1001 ms left shows 2 s and 500 ms shows 1 s, while -500 ms rounds to 0.
        return (long) Math.ceil(((double) millis) / 1000.0d);
    }

    @Override
    protected Notification createNotification(TimerModel timerModel) {
        // Records the channel choice so createPairNotification can tell when it changes; the last
        // argument is true only once the time has gone below zero.
        this.isHeadsUp = shouldShowHeadsUp(timerModel.getTime());
        return buildNotification(timerModel, this.isHeadsUp ? "HEADS_UP_NOTIFICATION_CHANNEL_ID" : "TIMER_NOTIFICATION_CHANNEL_ID", timerModel.getTime() < 0);
    }

    @Override
    protected boolean handleAction(String action, TimerModel timerModel) {
        // Pause and resume are handled by the base class first; only STOP and RESTART are handled
        // here, and any other action returns false.
        if (super.handleAction(action, timerModel)) {
            return true;
        }
        final int id = timerModel.getId();
        if ("zenrolio.chronometer.action.STOP".equals(action)) {
            // Stops all expired timers, reloads, then on the main thread rebuilds the foreground
            // notification and logs the stop; take(1) limits this to the first list the database
            // observable emits.
            stopExpiredTimers().andThen(loadTimers()).observeOn(AndroidSchedulers.mainThread()).doOnNext(new Consumer<List<TimerModel>>() {
                @Override
                public void accept(List<TimerModel> list) {
                    updateAfterStop(list, id);
                }
            }).doOnNext(new TimerStopLogger<>(id, timerModel)).take(1).subscribe();
            return true;
        } else if (!"zenrolio.chronometer.action.RESTART".equals(action)) {
            return false;
        } else {
            restartTimer(timerModel).andThen(loadTimers()).observeOn(AndroidSchedulers.mainThread()).doOnNext(new Consumer<List<TimerModel>>() {
                @Override
                public void accept(List<TimerModel> list) {
                    updateAfterStop(list, id);
                }
            }).doOnNext(new TimerRestartLogger<>(id)).take(1).subscribe();
            return true;
        }
    }

    @Override
    protected Completable updateChronometer(TimerModel timerModel) {
        Completable completable = Database.getInstance().timerDao().update(timerModel).subscribeOn(Schedulers.io());
        return completable;
    }

    @Override
    protected void createChannels() {
        super.createChannels();
        if (Build.VERSION.SDK_INT >= 29) {
            NotificationChannel notificationChannel = new NotificationChannel("HEADS_UP_NOTIFICATION_CHANNEL_ID", getString(R.string.app_name), 4);
            getNotificationManager().createNotificationChannel(notificationChannel);
        }
    }

    @Override
    protected String formatTime(long millis) {
        return DurationFormatter.formatTimerTime(millis);
    }

    @Override
    protected Single<List<TimerModel>> loadChronometers() {
        // Reads one snapshot, or an empty list if the source emits none, then applies the same
        // filter, count and sort steps as loadTimers.
        Single<List<TimerModel>> single = Database.getInstance().timerDao().getAll().take(1).single(CollectionsKt.<TimerModel>emptyList()).map(new Function<List<TimerModel>, List<TimerModel>>() {
            @Override
            public List<TimerModel> apply(List<TimerModel> it) {
                return removeStoppedTimers(it);
            }
        }).map(new Function<List<TimerModel>, List<TimerModel>>() {
            @Override
            public List<TimerModel> apply(List<TimerModel> it) {
                updateCounts(it);
                return it;
            }
        }).map(new Function<List<TimerModel>, List<TimerModel>>() {
            @Override
            public List<TimerModel> apply(List<TimerModel> it) {
                return selectNearestTimer(it);
            }
        });
        return single;
    }

    @Override
    protected int getNotificationId(int id) {
        return Companion.toNotificationId(id);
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
    protected RemoteViews createRemoteViews(int id, String timerName, long time) {
        RemoteViews createRemoteViews = super.createRemoteViews(id, timerName, time);
        // Visibility 0 shows a view and 8 hides it; play/pause is shown only when exactly one
        // timer is active, and restart and stop start hidden.
        createRemoteViews.setViewVisibility(R.id.start_pause_button, this.timerCount == 1 ? 0 : 8);
        createRemoteViews.setViewVisibility(R.id.restart_button, 8);
        createRemoteViews.setViewVisibility(R.id.stop_button, 8);
        // The count label is hidden for one timer or one expired timer. Otherwise it shows the
        // expired count when above one, else the paused count when all are paused, else the total;
        // for example, three timers with none expired and all paused give the paused text with 3.
        if (this.timerCount == 1 || this.expiredTimerIds.size() == 1) {
            createRemoteViews.setViewVisibility(R.id.timers_count, 8);
        } else {
            createRemoteViews.setTextViewText(R.id.timers_count, this.expiredTimerIds.size() > 1 ? getResources().getString(R.string.timers_expired, Integer.valueOf(this.expiredTimerIds.size())) : this.pausedCount == this.timerCount ? getResources().getString(R.string.timers_paused, Integer.valueOf(this.pausedCount)) : getResources().getString(R.string.timers_in_use, Integer.valueOf(this.timerCount)));
            createRemoteViews.setViewVisibility(R.id.timers_count, 0);
        }
        // For an expired timer this builds a STOP intent carrying the timer id, hides play/pause,
        // applies the expired text colour and shows the stop button; restart is offered only when
        // exactly one timer has expired.
        if (time <= 0) {
            Intent action = new Intent(this, TimerNotificationService.class).setAction("zenrolio.chronometer.action.STOP");
            action.putExtra("TIMER_ID_EXTRA", id);
            createRemoteViews.setViewVisibility(R.id.start_pause_button, 8);
            createRemoteViews.setTextColor(R.id.notification_display, ContextCompat.getColor(this, R.color.timer_expired_plus));
            int requestCode = id;
            // Both PendingIntents share the timer id as request code but carry different actions,
            // so the system keeps them as separate intents.
            createRemoteViews.setOnClickPendingIntent(R.id.stop_button, PendingIntent.getService(this, requestCode, action, 134217728));
            Intent action2 = new Intent(this, TimerNotificationService.class).setAction("zenrolio.chronometer.action.RESTART");
            action2.putExtra("TIMER_ID_EXTRA", id);
            if (this.expiredTimerIds.size() == 1) {
                createRemoteViews.setViewVisibility(R.id.restart_button, 0);
                createRemoteViews.setOnClickPendingIntent(R.id.restart_button, PendingIntent.getService(this, requestCode, action2, 134217728));
            } else {
                createRemoteViews.setViewVisibility(R.id.restart_button, 8);
            }
            createRemoteViews.setViewVisibility(R.id.stop_button, 0);
        } else {
            createRemoteViews.setTextColor(R.id.notification_display, ThemeUtils.resolveColor$default(new ContextThemeWrapper(this, R.style.PlusTheme), R.attr.textColor, null, false, 6, null));
        }
        return createRemoteViews;
    }

    @Override
    protected boolean isNearest(int id, long time) {
        // Records an expired timer as a side effect of each check, then compares against
        // nearestTimer, which a prior load must have set.
        trackExpiredTimer(id, time);
        TimerModel timerModel = this.nearestTimer;
        return id == timerModel.getId();
    }

    @Override
    protected Notification createPairNotification(Pair<? extends TimerModel, Long> chronometerPair) {
        // Reuses the current notification while the heads-up state is unchanged; for example, a
        // countdown reaching 0 on API 29+ makes shouldShowHeadsUp true against a stored false, so
        // the notification is rebuilt on the heads-up channel.
        return shouldShowHeadsUp(chronometerPair.getSecond().longValue()) == this.isHeadsUp ? getCurrentNotification() : createNotification(chronometerPair.getFirst());
    }

    @Override
    protected int getTypeId() {
        return 0;
    }

    @Override
    protected int getNotificationIcon() {
        return R.drawable.ic_timer_notification;
    }

    @Override
    protected int getSmallIcon() {
        return R.drawable.timer_notification_icon;
    }

    @Override
    protected String getTitle(int id, String timerName) {
        return timerName;
    }
}
