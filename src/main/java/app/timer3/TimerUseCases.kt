package app.timer3

import usecase.TimerDeleteUseCaseContract
import usecase.TimerExtraTimeUseCaseContract
import app.usecase.TimerPauseUseCaseContract
import app.usecase.TimerSourceFactory
import app.usecase.TimerStartUseCaseContract
import usecase.TimerToggleUseCaseContract
import usecase.TimerUpdateUseCaseContract

/**
 * Groups the seven timer use cases so the view model takes them as one constructor argument.
 */
class TimerUseCases(
    val observeTimerById: TimerSourceFactory,
    val deleteTimer: TimerDeleteUseCaseContract,
    val restartTimer: TimerStartUseCaseContract,
    val stopTimer: TimerPauseUseCaseContract,
    val toggleTimerPause: TimerToggleUseCaseContract,
    val changeTimerExtraTime: TimerExtraTimeUseCaseContract,
    val updateTimerUseCase: TimerUpdateUseCaseContract
)
