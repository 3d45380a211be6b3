package stopwatch

import androidx.core.content.ContextCompat
import app.stopwatch.domain.StopwatchState
import app.stopwatch.domain.StopwatchState2
import com.zenrolio.timerplus.databinding.FragmentStopwatchBinding
import kotlinx.coroutines.flow.FlowCollector

internal class AdvancedButtonUpdater(
    private val fragment: StopwatchFragment,
    private val binding: FragmentStopwatchBinding,
) : FlowCollector<StopwatchState> {
    /**
     * Uses the second icon when the duration check passes or the options are active; otherwise it
     * uses the first.
     */
    override suspend fun emit(result: StopwatchState) {

        // Drawable resources of the advanced button icon
        val iconRes = if (result.warmUpLength.isPositive() || result.progressAlerts.isEnabled) 2131231066 else 2131231065

        val context = fragment.requireContext()
        // A missing drawable fails here right away instead of leaving the button without an icon.
        val icon = checkNotNull(ContextCompat.getDrawable(context, iconRes))
        // The binding of the view now shown: the fragment's advancedButtonController keeps the
        // binding of its first view, which a return from the settings screen has replaced.
        binding.advancedButton.setIcon(icon)

        // Only RUNNING disables the container. AdvancedButtonAnimator also sets this flag, so the
        // last collector to run wins.
        binding.advancedButtonContainer.isEnabled = result.state != StopwatchState2.RUNNING

    }
}
