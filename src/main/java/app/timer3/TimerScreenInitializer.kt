package app.timer3

import androidx.lifecycle.viewmodel.CreationExtras
import app.application.ActivityRetainedFactory
import app.application.ProviderHolder
import app.support2.AppContextHolder
import app.support2.Clock
import app.support2.DefaultDispatcherProvider
import app.support2.DefaultTimeComponentsProvider
import app.time.format.TimeFormatProvider
import app.time.format.TimeRangeFormatterImpl

class TimerScreenInitializer(
    private val holder: ProviderHolder,
    private val timerId: Int,
) : (CreationExtras) -> FullScreenTimerViewModel {
    /**
     * The creation extras are not used; every dependency comes from the holder's component.
     */
    override fun invoke(extras: CreationExtras): FullScreenTimerViewModel {
        val component = holder.component
        // The cast throws ClassCastException if the retained component is not an
        // ActivityRetainedFactory.
        val taskFactory = (component.retained as ActivityRetainedFactory).singleton
        // Each factory's get() runs once for every view model this creates.
        val useCases = TimerUseCases(
            observeTimerById = taskFactory.observeTimerByIdFactory.get(),
            deleteTimer = taskFactory.deleteTimerFactory.get(),
            restartTimer = taskFactory.restartTimerFactory.get(),
            stopTimer = taskFactory.stopTimerFactory.get(),
            toggleTimerPause = taskFactory.toggleTimerPauseFactory.get(),
            changeTimerExtraTime = taskFactory.changeTimerExtraTimeFactory.get(),
            updateTimerUseCase  = taskFactory.updateTimerUseCaseFactory.get(),
        )
        val services = component.singleton
        return FullScreenTimerViewModel(
            timerId = timerId,
            useCases = useCases,
            eventLogger = services.storage.get(),
            clock = Clock(),
            realTimeFormatter = TimeFormatProvider(AppContextHolder(checkNotNull(services.appModule.context))),
            timerTimeFormatter = TimeRangeFormatterImpl(DefaultTimeComponentsProvider()),
            dispatcherProvider = DefaultDispatcherProvider(),
            alarmScheduler = services.stopwatchService.get(),
            adsRepository = services.adsProvider.get(),
        )
    }
}
