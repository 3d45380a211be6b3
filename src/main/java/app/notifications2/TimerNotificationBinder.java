package app.notifications2;

import app.compat.EventLogger;
import app.timer.TimerDependencies;
import app.timer.TimerSyncUseCase;
import app.timer6.TimerAlarmScheduler;
import app.timer.contract.TimerQueue;
import app.timer7.TimerRepository;
import app.usecase.TimerStartUseCaseContract;

import com.zenrolio.timerplus.feature.notifications.timer.TimerNotificationEvents;

import na.A_2;

/**
 * Static injectors: each one overwrites the TimerNotificationEvents field assigned in its body,
 * and a repeated call keeps the last value. Nothing is checked for null. Go by the assigned field,
 * not the method name, when wiring a dependency.
 */
public final class TimerNotificationBinder {
    public static void setCompletionListener(TimerNotificationEvents events, A_2 scope) {
        events.coroutineScope = scope;
    }
    public static void setTickListener(TimerNotificationEvents events, TimerDependencies dependencies) {
        events.notificationUpdater = dependencies;
    }
    public static void setFormatter(TimerNotificationEvents events, TimerQueue timerQueue) {
        events.timerFactory = timerQueue;
    }
    public static void setAlarmHandler(TimerNotificationEvents events, EventLogger eventLogger) {
        events.logger = eventLogger;
    }
    public static void setStoreHandler(TimerNotificationEvents events, TimerNotificationController controller) {
        events.settings = controller;
    }
    public static void setStateHandler(TimerNotificationEvents events, TimerStartUseCaseContract startUseCaseContract) {
        events.timerStore = startUseCaseContract;
    }
    public static void setNotifier(TimerNotificationEvents events, TimerSyncUseCase timerSyncUseCase) {
        events.notificationFactory = timerSyncUseCase;
    }
    public static void setSoundPlayer(TimerNotificationEvents events, TimerAlarmScheduler timerAlarmScheduler) {
        events.alarmScheduler = timerAlarmScheduler;
    }
    public static void setChannelHandler(TimerNotificationEvents events, TimerRepository timerRepository) {
        events.timerRepository = timerRepository;
    }
    public TimerNotificationBinder(O9.c_2 provider, O9.c_2 provider2, O9.c_2 provider3, O9.c_2 provider4, O9.c_2 provider5, O9.c_2 provider6, O9.c_2 provider7, O9.c_2 provider8, O9.c_2 provider9) {
    }
}
