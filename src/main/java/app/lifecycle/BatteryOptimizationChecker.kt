/*
 * Reports whether the app is exempt from battery optimizations, exposing the answer as a read-only
 * StateFlow over a public mutable one.
 */
package app.lifecycle

import android.content.Context
import android.os.PowerManager
import androidx.core.content.getSystemService
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class BatteryOptimizationChecker(val context: Context) : BatteryOptManager {
    /**
     * PowerManager is queried once, at construction; if the service is unavailable the value
     * defaults to true.
     */
    val state = MutableStateFlow(
        context.getSystemService<PowerManager>()?.isIgnoringBatteryOptimizations(context.packageName) ?: true
    )

    override val ignoringOptimizationsFlow: StateFlow<Boolean> =
        state.asStateFlow()
}
