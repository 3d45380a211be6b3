package stopwatch

import android.os.Bundle
import android.view.View
import androidx.datastore.preferences.protobuf.l0_2
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.compat.EventLogger
import app.compat.HapticFeedback
import app.compat.Preferences
import app.settings.HiltFragmentBase
import app.time.format.DurationFormatterImpl
import com.zenrolio.timerplus.databinding.FragmentStopwatchBinding
import com.zenrolio.timerplus.ui.main.MainEventsViewModel
import com.zenrolio.timerplus.ui.stopwatch.list.adapter.StopwatchLapsAdapter
import com.zenrolio.timerplus.ui.stopwatch.list.adapter.StopwatchTimeAdapter
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import viewbinding3.FragmentBinder
import viewbinding.delegate.bindFragment

@AndroidEntryPoint
public class StopwatchFragment : HiltFragmentBase(4) {

    val binding by bindFragment(FragmentBinder(FragmentStopwatchBinding::class.java)::bind)

    val viewModel: StopwatchViewModel by viewModels()

    /**
     * Scoped to the activity, so this instance is shared with the activity and any other fragment
     * that asks for it the same way.
     */
    private val mainViewModel: MainEventsViewModel by viewModels({ requireActivity() })

    @Inject
    internal lateinit var preferences: Preferences

    @Inject
    internal lateinit var analytics: HapticFeedback

    @Inject
    internal lateinit var logger: EventLogger

    @Inject
    internal lateinit var clockRenderer: DurationFormatterImpl

    @Inject
    internal lateinit var appSettings: StateHolder

    private val stopwatchAdapter: StopwatchTimeAdapter by l0_2.d { StopwatchTimeAdapter() }

    private val lapsAdapter: StopwatchLapsAdapter by l0_2.d { StopwatchLapsAdapter(clockRenderer) }

    internal val advancedButtonController: AdvancedButtonController by l0_2.d {
        AdvancedButtonController(binding)
    }

    // Theme attribute resources
    private val accentColor by lazyThemed(2130969835)

    private val backgroundColor by lazyThemed(2130969842)

    // String resources
    private val titleText by lazyString(2132017405)

    private val descriptionText by lazyString(2132017956)

    override fun onResume() {
        // Set on every resume so the shared icon is restored after returning from another screen.
        super.onResume()
        // Drawable resource of this screen
        mainViewModel.screenIcon.value = 2131231108
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Null values are skipped until the view model sets one. Collection is tied to the view
        // lifecycle, so it stops when the view is destroyed and starts again on a new view. Each
        // non-null value runs view setup again.
        viewModel.pendingEventStateFlow
            .asStateFlow()
            .filterNotNull()
            .onEach(ViewSetup(this)::setupViews)
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    companion object {
        /**
         * The dialog is shown under this key, so the listener for its result must use the same
         * key.
         */
        const val KEY_REQUEST_RESET_STOPWATCH = "KEY_REQUEST_RESET_STOPWATCH"
    }
}
