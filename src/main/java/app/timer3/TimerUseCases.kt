package app.timer3

import app.timer.ui.DeleteTimer
import app.timer.usecases.TimerAlarmUseCase
import app.timer.usecases.TimerRestartUseCase
import app.timer.usecases.TimerSaveUseCase
import app.timer.usecases.TimerStateUpdater
import app.usecase.TimerPauseUseCaseContract
import app.usecase.TimerSourceFactory
import app.usecase.TimerStartUseCaseContract

/**
 * Groups the seven timer use cases so the view model takes them as one constructor argument.
 * The graph's use cases do these jobs: deleting is DeleteTimer, toggling is TimerStateUpdater,
 * extra time is TimerRestartUseCase, saving is TimerSaveUseCase; the view model's reset stops the
 * timer through TimerAlarmUseCase.
 */
class TimerUseCases(
    val observeTimerById: TimerSourceFactory,
    val deleteTimer: DeleteTimer,
    val restartTimer: TimerStartUseCaseContract,
    val stopTimer: TimerPauseUseCaseContract,
    val toggleTimerPause: TimerStateUpdater,
    val changeTimerExtraTime: TimerRestartUseCase,
    val updateTimerUseCase: TimerSaveUseCase,
    val resetTimer: TimerAlarmUseCase,
)
