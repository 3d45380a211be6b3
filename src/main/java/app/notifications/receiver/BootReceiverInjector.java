/*
 * Static setters that put dependencies into a BootReceiver's fields, one field per method. The
 * constructor only accepts providers. Each inject method writes its argument directly into the
 * receiver and returns nothing.
 */
package app.notifications.receiver;

import app.compat.TimerAlarmScheduler;

import app.notifications.StopwatchNotificationManager;

import app.notifications2.TimerNotificationController;

import javax.inject.Provider;

import app.lifecycle.NotificationStyle;

import app.timer.contract.TimerQueue;

import com.zenrolio.timerplus.feature.notifications.BootReceiver;

import kotlinx.coroutines.CoroutineScope;

public final class BootReceiverInjector {
    /**
     * All six providers are ignored and nothing is stored, so instances carry no state.
     */
    public BootReceiverInjector(Provider<?> dispatcherProvider, Provider<?> schedulerProvider, Provider<?> preferencesProvider, Provider<?> remindersProvider, Provider<?> alarmSchedulerProvider, Provider<?> clockProvider) {
    }

    /**
     * Assigns the TimerNotificationController to the receiver's logger field.
     */
    public static void injectClock(BootReceiver receiver, TimerNotificationController clock) {
        receiver.logger = clock;
    }

    public static void injectAlarmScheduler(BootReceiver receiver, TimerAlarmScheduler alarmScheduler) {
        receiver.alarmScheduler = alarmScheduler;
    }

    /**
     * The reminders manager is stored in the receiver's settings field.
     */
    public static void injectReminders(BootReceiver receiver, StopwatchNotificationManager reminders) {
        receiver.settings = reminders;
    }

    /**
     * The preferences value is stored in the receiver's powerManagerController field.
     */
    public static void injectPreferences(BootReceiver receiver, NotificationStyle preferences) {
        receiver.powerManagerController = preferences;
    }

    /**
     * The scheduler queue is stored in the receiver's dataStore field.
     */
    public static void injectScheduler(BootReceiver receiver, TimerQueue scheduler) {
        receiver.dataStore = scheduler;
    }

    /**
     * The dispatcher scope is stored in the receiver's applicationScope field.
     */
    public static void injectDispatcher(BootReceiver receiver, CoroutineScope dispatcher) {
        receiver.applicationScope = dispatcher;
    }
}
