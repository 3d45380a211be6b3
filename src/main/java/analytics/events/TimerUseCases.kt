/*
 * Groups the eight timer use cases handed to TimerListViewModel into one constructor value. The
 * view model reads deleteTimer, changeTimerExtraTime, updateTimerUseCase and timers from it
 * directly, and this class holds no logic.
 */
package analytics.events

import app.timer.contract.TimerNotificationState
import app.timer.ui.DeleteTimer
import app.timer.usecases.TimerAlarmUseCase
import app.timer.usecases.TimerRestartUseCase
import app.timer.usecases.TimerSaveUseCase
import app.timer.usecases.TimerStateUpdater
import app.usecase.TimerPauseUseCaseContract
import app.usecase.TimerStartUseCaseContract

class TimerUseCases(
    val deleteTimer: DeleteTimer,
    val startUseCase: TimerStartUseCaseContract,
    val pauseUseCase: TimerPauseUseCaseContract,
    val stateHandler: TimerStateUpdater,
    val changeTimerExtraTime: TimerRestartUseCase,
    val updateTimerUseCase: TimerSaveUseCase,
    val timerAlarmHandler: TimerAlarmUseCase,
    val timers: TimerNotificationState,
)
