package app.compat

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher

/**
 * Plays short haptic feedback from a single background thread, dropping requests while an earlier
 * one is still pending.
 */
class TimerController(val preferences: Preferences, val vibrator: DeviceVibrator) : HapticFeedback {

    /** Single-threaded executor that runs the vibration coroutines. */
    val executor: ExecutorService = Executors.newSingleThreadExecutor()

    /** Throttles vibration requests onto [executor]. */
    val invoker: LaunchJobFunction

    init {
        val job = SupervisorJob()
        // Every coroutine in this scope runs on the executor's only thread.
        val scope = CoroutineScope(executor.asCoroutineDispatcher() + job)
        invoker = LaunchJobFunction(scope) { durationMillis, amplitude ->
            // When vibration is off in the alarm preferences, the request is consumed without
            // vibrating.
            if (preferences.isVibrationEnabled) {
                val vibrator = vibrator as VibrationController
                // The vibration is handed to the vibrator's own executor, so this call returns
                // without waiting for it to finish.
                vibrator.executor.submit(DurationVibrateTask(vibrator, durationMillis.milliseconds, amplitude))
            }
        }
    }

    /** Triggers a brief haptic vibration pattern. */
    override fun vibrateBriefly() {
        // Each call asks for 20 ms at amplitude 130, unless an earlier request is still in flight.
        invoker.invoke(VIBRATION_DURATION, DEFAULT_AMPLITUDE)
    }

    private companion object Defaults {
        /** Duration of a brief haptic vibration in milliseconds. */
        private const val VIBRATION_DURATION = 20L

        /** Vibration amplitude of a brief haptic vibration. */
        private const val DEFAULT_AMPLITUDE = 130
    }
}
