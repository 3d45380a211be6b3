package app.lifecycle

import kotlinx.coroutines.flow.StateFlow

/**
 * Whether the app is exempt from battery optimizations; [BatteryOptimizationChecker] is the
 * implementation.
 */
interface BatteryOptManager {
    val ignoringOptimizationsFlow: StateFlow<Boolean>

    fun isIgnoringBatteryOptimizations(): Boolean = ignoringOptimizationsFlow.value
}
