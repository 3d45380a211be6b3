package analytics.events

import usecase.ChangeTimerExtraTime
import usecase.DeleteTimer
import usecase.DuplicateTimer
import usecase.RestartTimer
import usecase.StopTimer
import usecase.ToggleTimerPause
import usecase.UpdateTimerUseCase

/**
 * Groups the timer operations an item needs into one constructor argument.
 */
class TimerUseCases(
    val deleteTimer: DeleteTimer,
    val restartTimer: RestartTimer,
    val stopTimer: StopTimer,
    val toggleTimerPause: ToggleTimerPause,
    val changeTimerExtraTime: ChangeTimerExtraTime,
    val updateTimerUseCase: UpdateTimerUseCase,
    val duplicateTimer: DuplicateTimer
)
