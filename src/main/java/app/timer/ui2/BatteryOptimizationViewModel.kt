package app.timer.ui2

import app.compat.BatteryOptResult
import app.compat.EventLogger
import android.os.PowerManager
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import app.lifecycle.BatteryOptManager
import app.lifecycle.BatteryOptimizationChecker
import command.Command
import command.ShowBatteryUsagePermissionCommand
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * ViewModel that prompts for the battery optimization permission and logs
 * its status.
 */
class BatteryOptimizationViewModel(
    val batteryOptManager: BatteryOptManager,
    val logger: EventLogger,
) : ViewModel() {
    // Buffers up to 10 requests to show the permission prompt in the UI
    val eventChannel = MutableSharedFlow<Command>(extraBufferCapacity = 10)
    val eventFlow = eventChannel.asSharedFlow()

    // Logs the prompt and asks the UI to show it
    fun showPermissionPrompt(context: BatteryOptResult) {
        // Logged before emitting, so the event is recorded even if no collector receives the
        // command.
        logger.logEvent("BatteryUsagePermissionShow") { add(param("context", context.value)) }
        // Sends a command to display the battery optimization prompt
        eventChannel.tryEmit(ShowBatteryUsagePermissionCommand(context))
    }

    /**
     * Checks the current permission state and logs the finding.
     */
    fun reportPermissionStatus(batteryOptResult: BatteryOptResult?) {
        // 1. Refresh the manager's state from the power manager
        val manager = batteryOptManager as BatteryOptimizationChecker
        val appContext = manager.context
        val powerManager = ContextCompat.getSystemService(appContext, PowerManager::class.java)
        // If PowerManager is unavailable, this counts as ignoring optimization, i.e. granted.
        manager.state.value = powerManager?.isIgnoringBatteryOptimizations(appContext.packageName) ?: true
        // Must run after the refresh above, or it reads a stale state.
        val isIgnoring = batteryOptManager.isIgnoringBatteryOptimizations()
        val event = if (isIgnoring) "BatteryUsagePermissionGranted" else "BatteryUsagePermissionDenied"
        
        // 2. Log the state to analytics
        batteryOptResult?.let {
            // With a null result the state is still refreshed, but nothing is logged.
            logger.logEvent(event) { add(param("context", it.value)) }
        }
    }
}
