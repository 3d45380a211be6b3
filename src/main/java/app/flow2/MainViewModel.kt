package app.flow2

import app.alarm.sound2.NotificationSettings
import app.compat.DeviceVibrator
import app.stopwatch.api.LapFlowSource
import app.stopwatch.domain.StopwatchState
import app.support2.TimeProvider
import kotlinx.coroutines.CoroutineScope

/**
 * Holds what the stopwatch progress alerts need for the life of the process: the scope they run
 * in, the stopwatch state stream and the sound and vibration outputs.
 */
class MainViewModel(
    val scope: CoroutineScope,
    val stopwatchFactory: TimeProvider,
    val lapFlowProvider: LapFlowSource,
    val vibrator: DeviceVibrator,
    val soundPlayer: NotificationSettings
) {
    /** The latest stopwatch state seen by the alerts, or null before the first one. */
    var stopwatchState: StopwatchState? = null
}
