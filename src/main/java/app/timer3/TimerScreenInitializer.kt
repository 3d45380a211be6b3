/*
 * Creates the full-screen timer view model for one fixed timer id. It takes the timer-row
 * dependencies and other services from the generated injector holder and regroups the row use
 * cases into a TimerUseCases bundle. It builds the clock, formatters and dispatcher provider
 * directly. Each invocation returns a new view model with its own collaborators, and the holder is
 * asked again on every call.
 */
package app.timer3

import androidx.lifecycle.viewmodel.CreationExtras
import app.support2.AppContextHolder
import app.support2.Clock
import app.support2.DefaultDispatcherProvider
import app.support2.DefaultTimeComponentsProvider
import app.time.format.TimeFormatProvider
import app.time.format.TimeRangeFormatterImpl

class TimerScreenInitializer(
    private val holder: TimerFullFragment_GeneratedInjector,
    private val timerId: Int,
) : (CreationExtras) -> FullScreenTimerViewModel {
    override fun invoke(extras: CreationExtras): FullScreenTimerViewModel {
        // The hand-written graph has no retained component: the application's component gives the
        // use cases, the same ones the timer rows use.
        val rowDependencies = holder.timerRowDependencies()
        // The bundle's slot names differ from these sources: stopTimer gets pauseUseCase, and
        // resetTimer gets timerAlarmHandler.
        val taskFactory = rowDependencies.useCases
        // Each call builds the use cases once for every view model this creates.
        val useCases = TimerUseCases(
            observeTimerById = holder.timerSourceFactory(),
            deleteTimer = taskFactory.deleteTimer,
            restartTimer = taskFactory.startUseCase,
            stopTimer = taskFactory.pauseUseCase,
            toggleTimerPause = taskFactory.stateHandler,
            changeTimerExtraTime = taskFactory.changeTimerExtraTime,
            updateTimerUseCase = taskFactory.updateTimerUseCase,
            resetTimer = taskFactory.timerAlarmHandler,
        )
        // checkNotNull throws IllegalStateException when the holder yields no application context,
        // so no view model is returned in that case.
        return FullScreenTimerViewModel(
            timerId = timerId,
            useCases = useCases,
            logger = holder.eventLogger(),
            timeProvider = Clock(),
            realTimeFormatter = TimeFormatProvider(AppContextHolder(checkNotNull(holder.applicationContext()))),
            timerTimeFormatter = TimeRangeFormatterImpl(DefaultTimeComponentsProvider()),
            dispatcherProvider = DefaultDispatcherProvider(),
            timerFactory = rowDependencies.timerFactory,
            interstitialController = holder.interstitialController(),
        )
    }
}
