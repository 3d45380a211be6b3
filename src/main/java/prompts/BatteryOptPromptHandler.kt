package prompts

import androidx.fragment.app.Fragment
import app.settings2.BatteryOptimizationClickListener

/**
 * Answers the main screen's battery-optimization prompt by opening the system battery settings of
 * the app.
 */
class BatteryOptPromptHandler(private val fragment: Fragment) : suspend (Unit) -> Unit {
    override suspend fun invoke(value: Unit) {
        BatteryOptimizationClickListener().onClick(fragment.requireView())
    }
}
