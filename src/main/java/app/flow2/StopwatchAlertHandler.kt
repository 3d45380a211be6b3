package app.flow2

import app.compat.DurationVibrateTask
import app.compat.VibrationController
import app.compat.VibrationAmplitude
import app.stopwatch.domain.ElapsedSnapshot
import com.zenrolio.timerplus.R
import kotlin.time.Duration.Companion.milliseconds

/**
 * Sounds and vibrates one stopwatch progress alert, each as the stopwatch's alert settings say.
 */
class StopwatchAlertHandler(
    val vm: MainViewModel
) : suspend (ElapsedSnapshot) -> Unit {

    override suspend fun invoke(alerts: ElapsedSnapshot) {
        if (alerts.isSoundEnabled) {
            vm.soundPlayer.play(R.raw.alert_tick)
        }
        if (alerts.isVibrationEnabled) {
            // A 100 ms pulse at default amplitude on the controller's executor.
            val controller = vm.vibrator as VibrationController
            controller.executor.submit(DurationVibrateTask(controller, 100.milliseconds, VibrationAmplitude.DEFAULT_AMPLITUDE))
        }
    }
}
