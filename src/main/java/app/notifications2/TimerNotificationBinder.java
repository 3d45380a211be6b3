/*
 * Static setters that inject collaborators into a TimerNotificationEvents instance, each assigning
 * its one argument to one field. Method names do not match the fields they fill: setFormatter
 * writes timerFactory, setStoreHandler writes settings and setNotifier writes notificationFactory,
 * so follow the assigned field, not the method name. The constructor takes nine providers and
 * keeps none of them.
 */
package app.notifications2;

import app.compat.EventLogger;
import app.timer.TimerDependencies;
import app.timer.TimerSyncUseCase;
import app.timer.factory.TimerAlarmFactory;
import app.timer.contract.TimerQueue;
import app.timer.usecases.TimerStateUpdater;
import app.usecase.TimerStartUseCaseContract;

import com.zenrolio.timerplus.feature.notifications.timer.TimerNotificationEvents;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class TimerNotificationBinder {
    /**
     * Each setter replaces its field outright, so calling one twice keeps only the last value, and
     * no setter checks for null.
     */
    public static void setCompletionListener(TimerNotificationEvents events, CoroutineScope scope) {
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
    public static void setSoundPlayer(TimerNotificationEvents events, TimerAlarmFactory timerAlarmScheduler) {
        events.alarmScheduler = timerAlarmScheduler;
    }
    public static void setChannelHandler(TimerNotificationEvents events, TimerStateUpdater timerRepository) {
        events.timerRepository = timerRepository;
    }
    /**
     * The nine providers are neither stored nor read; collaborators reach the events object only
     * through the static setters.
     */
    public TimerNotificationBinder(Provider<?> provider, Provider<?> provider2, Provider<?> provider3, Provider<?> provider4, Provider<?> provider5, Provider<?> provider6, Provider<?> provider7, Provider<?> provider8, Provider<?> provider9) {
    }
}
