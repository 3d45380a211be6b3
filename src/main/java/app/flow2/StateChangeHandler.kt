/*
 * Turns a primary or secondary action into a sound and a short vibration, using the view model's
 * player and vibration controller. It does nothing until the view model holds a stopwatch state
 * that carries feedback settings.
 */
package app.flow2

import app.alarm.sound2.AsyncRingtonePlayer
import app.stopwatch.action.ActionKind
import app.stopwatch.action.ActionState
import app.compat.DurationVibrateTask
import app.compat.VibrationController
import app.vibration.getDefaultValue
import kotlin.time.Duration.Companion.milliseconds

/**
 * Plays the feedback sound and vibration for an action.
 */
class StateChangeHandler(
    val vm: StopwatchViewModel
) : suspend (ActionKind) -> Unit {

    override suspend fun invoke(action: ActionKind) {
        // The secondary branch also depends on these checks, so a missing state or missing
        // feedback silences both kinds of action.
        val state = vm.stopwatchState ?: return
        val feedback = state.feedback ?: return
        val isPrimary = action == ActionState.Primary
        val soundPlayer = vm.soundPlayer
        val vibrationController = vm.vibrationController
        // Primary feedback follows the settings: enabled gates both, then vibration and sound each
        // have their own flag. Secondary ignores the flags.
        if (isPrimary) {
            if (feedback.enabled) {
                if (feedback.vibrationEnabled) {
                    val duration = 100.milliseconds
                    val amplitude = getDefaultValue()
                    val controller = vibrationController as VibrationController
                    // The 100 ms vibration at the default amplitude is queued on the controller's
                    // executor, so invoke returns without waiting for it.
                    val task = DurationVibrateTask(controller, controller, duration, amplitude)
                    controller.executor.submit(task)
                }
                if (feedback.soundEnabled) {
                    (soundPlayer as AsyncRingtonePlayer).play(2131951626)
                }
            }
        } else {
            // Any action kind other than the two known states throws here.
            if (action != ActionState.Secondary) {
                throw NoWhenBranchMatchedException()
            }
            (soundPlayer as AsyncRingtonePlayer).play(2131951629)
            val duration = 100.milliseconds
            val amplitude = getDefaultValue()
            val controller = vibrationController as VibrationController
            val task = DurationVibrateTask(controller, controller, duration, amplitude)
            controller.executor.submit(task)
        }
    }
}
