package app.stopwatch.alerts

import android.content.Context
import androidx.fragment.app.Fragment
import app.support2.DefaultTimeComponentsProvider
import app.time.format.ClockFormatter
import app.ui.stopwatch.StopwatchEditComponent
import com.zenrolio.timerplus.R
import dagger.hilt.internal.GeneratedComponentManager

/**
 * Hilt base of StopwatchAlertsFragment (variant 3 of app.settings.HiltFragmentBase, on its own):
 * the application's component injects its fields once, on the first attach.
 */
abstract class Hilt_StopwatchAlertsFragment : Fragment(R.layout.fragment_stopwatch_alerts) {
    private var injected = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (!injected) {
            injected = true
            val component = (requireContext().applicationContext as GeneratedComponentManager<*>).generatedComponent()
                as StopwatchEditComponent
            val fragment = this as StopwatchAlertsFragment
            // A formatter of its own, as the graph's static factory gives each screen.
            fragment.soundPlayer = ClockFormatter(DefaultTimeComponentsProvider())
            fragment.hapticFeedback = component.hapticFeedback()
            fragment.vibrationController = component.eventLogger()
        }
    }
}
