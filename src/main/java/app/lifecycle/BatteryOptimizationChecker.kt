package app.lifecycle

import android.content.Context
import android.os.PowerManager
import androidx.core.content.getSystemService
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class BatteryOptimizationChecker(private val context: Context) : BatteryOptManager {
    /**
     * This is read once at construction and not refreshed here. If PowerManager is unavailable,
     * the app is treated as exempt (true).
     */
    private val ignoringOptimizations = MutableStateFlow(
        context.getSystemService<PowerManager>()?.isIgnoringBatteryOptimizations(context.packageName) ?: true
    )

    override val ignoringOptimizationsFlow: StateFlow<Boolean> =
        ignoringOptimizations.asStateFlow()
}
