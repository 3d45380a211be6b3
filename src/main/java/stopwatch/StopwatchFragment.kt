/*
 * Hosts the stopwatch screen and is the shared context for this package's collectors, which read
 * its injected services, view models, adapters and binding. Once the view exists, each non-null
 * pending event state from the view model is passed to ViewSetup. Native ad info is bound into the
 * ad container or cleared from it.
 */
package stopwatch

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.ads.AdPlacement
import app.compat.EventLogger
import app.compat.HapticFeedback
import app.compat.Preferences
import app.time.format.DurationFormatterImpl
import com.zenrolio.foundation.advertising.provider.content.NativeAdInfo
import com.zenrolio.timerplus.databinding.FragmentStopwatchBinding
import com.zenrolio.timerplus.ui.main.MainEventsViewModel
import com.zenrolio.timerplus.ui.stopwatch.list.adapter.StopwatchLapsAdapter
import com.zenrolio.timerplus.ui.stopwatch.list.adapter.StopwatchTimeAdapter
import command.Command
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import navigation.Navigator
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import viewbinding3.FragmentBinder
import viewbinding.bindFragment

@AndroidEntryPoint
public class StopwatchFragment : Hilt_StopwatchFragment() {

    val binding by bindFragment(FragmentBinder(FragmentStopwatchBinding::class.java)::bind)

    val viewModel: StopwatchViewModel by viewModels()

    /**
     * Scoped to the activity, so the main screen and its pages share one instance.
     */
    internal val mainViewModel: MainEventsViewModel by viewModels({ requireActivity() })

    /** The activity's navigator, which opens screens over the main screen. */
    internal val navigator: Navigator by activityViewModels()

    @Inject
    internal lateinit var preferences: Preferences

    @Inject
    internal lateinit var hapticFeedback: HapticFeedback

    @Inject
    internal lateinit var logger: EventLogger

    @Inject
    internal lateinit var clockRenderer: DurationFormatterImpl

    internal val stopwatchAdapter: StopwatchTimeAdapter by lazy { StopwatchTimeAdapter() }

    /**
     * Lazy so that the injected clockRenderer is read on first use, not at construction when the
     * lateinit is still unset.
     */
    internal val lapsAdapter: StopwatchLapsAdapter by lazy { StopwatchLapsAdapter(clockRenderer) }

    /**
     * requireContext and binding need an attached fragment with a created view, so first use must
     * come after onViewCreated.
     */
    internal val advancedButtonController: StopwatchLayoutHolder by lazy {
        StopwatchLayoutHolder(requireContext(), binding)
    }

    // Theme attribute resources
    private val accentColor by lazyThemed(2130969835)

    private val backgroundColor by lazyThemed(2130969842)

    // String resources
    internal val titleText = lazyString(2132017405)

    internal val descriptionText = lazyString(2132017956)

    override fun onResume() {
        // Set on every resume, so the value is put back each time this page returns to the
        // foreground.
        super.onResume()
        // Drawable resource of this screen
        mainViewModel.permissionState.value = 2131231108
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This collection is tied to the view lifecycle, so collectors holding the binding stop
        // with the view. As a StateFlow it replays its current value, so a recreated view runs
        // ViewSetup again with the latest non-null value.
        viewModel.pendingEventStateFlow
            .asStateFlow()
            .filterNotNull()
            .onEach(ViewSetup(this))
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /** The placeholder's ad is drawn when it comes and cleared when it goes. */
    internal fun handleNativeAdInfo(info: NativeAdInfo?) {
        if (info != null) {
            binding.nativeAdContainer.bindAd(info, AdPlacement.STOPWATCH_EMPTY)
        } else {
            binding.nativeAdContainer.removeAllViews()
        }
    }

    /**
     * Commands the main screen sends to its pages. None is sent to this tab in the build (the
     * first commit's sender, MainFragment's AdvancedTimerLambda, stays out), so each is let go.
     */
    internal fun onHandleCommand(command: Command) = Unit

    /**
     * ResetStopwatchConfirmation passes this request key to the confirm dialog, and any listener
     * for the dialog's result must register under the same string.
     */
    companion object {
        const val KEY_REQUEST_RESET_STOPWATCH = "KEY_REQUEST_RESET_STOPWATCH"
    }
}
