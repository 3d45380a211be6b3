/*
 * Fills its two service fields from the application's component on first attach, and builds
 * ModeState lazily through the component's factory on its first use in onViewCreated. The view
 * then collects four flows in the view lifecycle's scope. A header value sets the title and icon,
 * and an alerts-page request swaps the child page. A close tap or a finished save both go through
 * the activity's back handling.
 */
package app.ui.stopwatch

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.compat.EventLogger
import app.compat.HapticFeedback
import app.stopwatch.alerts.StopwatchAlertsFragment
import com.zenrolio.timerplus.R
import com.zenrolio.timerplus.databinding.FragmentStopwatchEditBinding
import com.zenrolio.timerplus.ui.stopwatch.edit.preferences.StopwatchPreferencesFragment
import dagger.hilt.internal.GeneratedComponentManager
import extensions.clicks
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * The stopwatch settings screen, opened by the stopwatch tab's advanced button: a header with a
 * close button over the settings page ([StopwatchPreferencesFragment]) or the progress-alerts page
 * ([StopwatchAlertsFragment]), which share this screen's [ModeState].
 */
class StopwatchEditFragment : Fragment(R.layout.fragment_stopwatch_edit) {

    lateinit var hapticFeedback: HapticFeedback

    lateinit var logger: EventLogger

    /**
     * Keeps a second attach of the same instance from fetching the services again.
     */
    private var injected = false

    /**
     * Throws ClassCastException if the application context is not a generated component manager or
     * its component is not a StopwatchEditComponent.
     */
    private fun component(): StopwatchEditComponent =
        (requireContext().applicationContext as GeneratedComponentManager<*>).generatedComponent() as StopwatchEditComponent

    val viewModel: ModeState by viewModels(factoryProducer = { component().modeStateFactory() })

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (!injected) {
            injected = true
            hapticFeedback = component().hapticFeedback()
            logger = component().eventLogger()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = FragmentStopwatchEditBinding.bind(view)
        // After recreation the child manager restores the page itself.
        if (savedInstanceState == null) {
            childFragmentManager.commit { replace(R.id.x_7f0b013a, StopwatchPreferencesFragment()) }
        }

        // The flow starts at null until a page sets its header, so nulls are skipped; collecting
        // in the view's scope stops before the binding goes away.
        viewModel.headerSink.filterNotNull()
            .onEach {
                binding.titleText.setText(it.titleRes)
                binding.stopwatchIconImage.setImageResource(it.iconRes)
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // The progress-alerts page opens over the settings page; back returns to it.
        viewModel.alertsPage
            .onEach {
                // The request comes through a conflated channel, so one sent while no view
                // collects is held and opens the page once a view collects again.
                childFragmentManager.commit {
                    replace(R.id.x_7f0b013a, StopwatchAlertsFragment())
                    addToBackStack(null)
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        binding.closeImage.clicks(hapticFeedback)
            .onEach { activity?.onBackPressed() }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        viewModel.saved
            .onEach { activity?.onBackPressed() }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }
}
