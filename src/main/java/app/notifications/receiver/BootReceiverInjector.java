package app.notifications.receiver;

import app.compat.TimerAlarmScheduler;

import app.notifications.ComponentEntryPoint;

import app.notifications2.TimerNotificationController;

import app.di.Provider2;

import app.lifecycle.NotificationStyle;

import app.timer.contract.TimerQueue;

import com.zenrolio.timerplus.feature.notifications.BootReceiver;

import na.A_2;

/**
 * Static setters that fill BootReceiver fields. Each must run before the receiver uses that field.
 */
public final class BootReceiverInjector {
    /**
     * The providers are accepted but not stored, so this instance does nothing.
     */
    public BootReceiverInjector(Provider2 dispatcherProvider, Provider2 schedulerProvider, Provider2 preferencesProvider, Provider2 remindersProvider, Provider2 alarmSchedulerProvider, Provider2 clockProvider) {
    }

    /**
     * Assigns the TimerNotificationController to the receiver's clock field.
     */
    public static void injectClock(BootReceiver receiver, TimerNotificationController clock) {
        receiver.clock = clock;
    }

    public static void injectAlarmScheduler(BootReceiver receiver, TimerAlarmScheduler alarmScheduler) {
        receiver.alarmScheduler = alarmScheduler;
    }

    public static void injectReminders(BootReceiver receiver, ComponentEntryPoint reminders) {
        receiver.reminders = reminders;
    }

    public static void injectPreferences(BootReceiver receiver, NotificationStyle preferences) {
        receiver.preferences = preferences;
    }

    public static void injectScheduler(BootReceiver receiver, TimerQueue scheduler) {
        receiver.scheduler = scheduler;
    }

    public static void injectDispatcher(BootReceiver receiver, A_2 dispatcher) {
        receiver.dispatcher = dispatcher;
    }
}
