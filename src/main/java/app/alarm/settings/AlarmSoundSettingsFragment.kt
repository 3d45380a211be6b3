package app.alarm.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.datastore.preferences.protobuf.l0_2
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.alarm.sound2.TimedRingtonePlayer
import app.billing4.SlideFadeItemAnimator
import app.compat.AudioPickerContract
import app.compat.EventLogger
import app.compat.HapticFeedback
import app.settings.DependencyFactory
import app.settings.HiltFragmentBase
import com.google.android.material.transition.MaterialSharedAxis
import duration.AlarmDuration
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class AlarmSoundSettingsFragment : HiltFragmentBase(1) {

    val viewModel: RingtonePickerViewModel by viewModels()
    val ringtonePicker = registerForActivityResult(
        AudioPickerContract(),
        UriResultCallback(this, 0)
    )
    /**
     * Resolved on first access, which must happen while attached because requireContext() throws
     * otherwise.
     */
    val streams: Array<String> by lazy {
        val context = requireContext()
        lazy {
            context.resources.getStringArray(2130903041)
        }.value
    }
    /**
     * Must stay index-aligned with streams: a position picked among these labels is looked up in
     * streams.
     */
    val streamLabels: Array<String> by lazy {
        val context = requireContext()
        lazy {
            context.resources.getStringArray(2130903040)
        }.value
    }
    val stringCache = mutableMapOf<Int, String>()
    val settingsAdapter by l0_2.d(DependencyFactory(6))
    val ringtonesAdapter by l0_2.d(DependencyFactory(7))
    lateinit var alarmDurations: ArrayList<AlarmDuration>
    lateinit var hapticFeedback: HapticFeedback
    lateinit var logger: EventLogger

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Axis 0 is X; forward is true for exit and enter, false for reenter and return.
        exitTransition = MaterialSharedAxis(0, true)
        reenterTransition = MaterialSharedAxis(0, false)
        enterTransition = MaterialSharedAxis(0, true)
        returnTransition = MaterialSharedAxis(0, false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val context = requireContext()
        val recyclerView = RecyclerView(context).apply {
            // -1 is MATCH_PARENT for both width and height.
            layoutParams = ViewGroup.LayoutParams(-1, -1)
            isVerticalScrollBarEnabled = false
            isHorizontalScrollBarEnabled = false
            // Lets the shared-axis transitions move the list as one unit.
            isTransitionGroup = true
            layoutManager = LinearLayoutManager(requireContext())
        }
        return recyclerView
    }

    /**
     * Stops any playing ringtone so it does not continue after the screen is left.
     */
    override fun onPause() {
        (viewModel.ringtonePlayer as TimedRingtonePlayer).stop()
        super.onPause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val rv = requireView() as RecyclerView
        // 1 is VERTICAL; checkNotNull throws if the divider drawable cannot be loaded.
        val divider = DividerItemDecoration(requireContext(), 1).apply {
            setDrawable(
                checkNotNull(
                    ContextCompat.getDrawable(
                        rv.context,
                        2131231224
                    )
                )
            )
        }
        rv.addItemDecoration(divider)
        // Isolated stable ids let both adapters reuse id values without colliding in the combined
        // list.
        val config = ConcatAdapter.Config.Builder()
            .setStableIdMode(ConcatAdapter.Config.StableIdMode.ISOLATED_STABLE_IDS)
            .build()
        val adapters: Array<RecyclerView.Adapter<out RecyclerView.ViewHolder>> =
            arrayOf(settingsAdapter, ringtonesAdapter)
        rv.adapter = ConcatAdapter(config, *adapters)
        val anim = SlideFadeItemAnimator(0).apply {
            // With change animations off, in-place item updates redraw without a cross-fade.
            supportsChangeAnimations = false
        }
        rv.itemAnimator = anim
        val flow = viewModel.combinedFlow
        // On each emission, the settings list is updated before the ringtone list.
        val prefFlow = flow.onEach(SettingsListBuilder(this))
        val ringtoneFlow = prefFlow.onEach(ProductListCollector(this))
        // Collection stops with the view lifecycle and restarts when onViewCreated runs for a new
        // view.
        ringtoneFlow.launchIn(viewLifecycleOwner.lifecycleScope)
        setFragmentResultListener("KEY_REQUEST_ALARM_DURATION") { _, result ->
            val idx = result.getInt("BUNDLE_CHECKED_INDEX")
            // An index outside alarmDurations throws.
            val duration = alarmDurations[idx].duration
            viewModel.snoozeState.value = duration
        }
        setFragmentResultListener("KEY_REQUEST_VOLUME_STREAM") { _, result ->
            val idx = result.getInt("BUNDLE_CHECKED_INDEX")
            // The index follows streamLabels order and maps back through streams.
            val name = streams[idx]
            viewModel.repeatState.setValue(name)
        }
    }

    /**
     * Memoizes getString per key in the caller's map; a missing resource throws and leaves the
     * cache unchanged.
     */
    fun getCachedString(key: Int, cache: MutableMap<Int, String>): String {
        val cached = cache[key]
        return if (cached != null) {
            cached
        } else {
            val value = getString(key)
            cache[key] = value
            value
        }
    }

    companion object
}
