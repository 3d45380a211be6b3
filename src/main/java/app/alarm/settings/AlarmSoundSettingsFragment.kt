/*
 * Shows the alarm sound settings as one RecyclerView that joins a preference adapter and a
 * ringtone adapter. Each emission of the view model's combinedFlow first goes to
 * SettingsListBuilder and then rebuilds the ringtone rows from the current view-model states, for
 * as long as the view exists. An audio picker result that grants read access is handed to the view
 * model to resolve. Choices from the single-choice dialogs come back as fragment results, whose
 * index selects from alarmDurations or streams before the matching view-model state is written.
 * DialogLauncher and SwitchChangeListener act through this fragment's public members, and any
 * preview playback stops on pause.
 */
package app.alarm.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.zenrolio.timerplus.R
import kotlinx.coroutines.launch
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.billing4.SlideFadeItemAnimator
import app.alarm.sound2.TimedRingtonePlayer
import app.ringtone.PreferenceListState
import app.ringtone.RingtoneAdapter
import settings.list.Ringtone as RingtoneItem
import app.compat.AudioPickerContract
import app.compat.EventLogger
import app.compat.HapticFeedback
import com.google.android.material.transition.MaterialSharedAxis
import duration.AlarmDuration
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class AlarmSoundSettingsFragment : Hilt_AlarmSoundSettingsFragment() {

    /**
     * DialogLauncher and SwitchChangeListener read and write this view model's states directly, so
     * its state names are shared with them.
     */
    val viewModel: RingtonePickerViewModel by viewModels()
    // UriResultCallback's kind 0, as a plain lambda: a picked file with read access becomes the
    // alarm sound and joins the user's music.
    val ringtonePicker = registerForActivityResult(
        AudioPickerContract()
    ) { result ->
        if (result != null) {
            // A result with no data uri is dropped without touching the view model.
            val uri = result.data ?: return@registerForActivityResult
            val flags = result.flags
            // Only accept results that grant read access to the picked uri
            if ((flags and 1) == 1) {
                // The work runs in the view model's scope, so it can finish after this fragment's
                // view is gone.
                viewModel.viewModelScope.launch { viewModel.resolveRingtone(uri) }
            }
        }
    }
    /**
     * Resolved on first read, which needs the fragment attached because requireContext throws
     * otherwise.
     */
    val streams: Array<String> by lazy {
        val context = requireContext()
        lazy {
            context.resources.getStringArray(R.array.alarm_streams)
        }.value
    }
    /**
     * The stream dialog shows these labels, but its result index is read from streams, so both
     * arrays must keep the same order and length.
     */
    val streamLabels: Array<String> by lazy {
        val context = requireContext()
        lazy {
            context.resources.getStringArray(R.array.alarm_stream_labels)
        }.value
    }
    /**
     * Entries are added by getCachedString and never removed.
     */
    val stringCache = mutableMapOf<Int, String>()
    // DependencyFactory's kinds 6 and 7, as plain lazy values.
    val settingsAdapter by lazy(LazyThreadSafetyMode.NONE) { PreferenceListState() }
    /**
     * The lazy is unsynchronized, so it must be reached from one thread only.
     */
    internal val ringtonesAdapter by lazy(LazyThreadSafetyMode.NONE) { RingtoneAdapter() }
    /**
     * All three lateinit fields must be set before any dialog or listener runs, because reading
     * them earlier throws.
     */
    lateinit var alarmDurations: ArrayList<AlarmDuration>
    lateinit var hapticFeedback: HapticFeedback
    lateinit var logger: EventLogger

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Forward motion for exit and enter and backward for reenter and return, so pushing and
        // popping this screen slide in opposite directions.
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
        // The RecyclerView is the whole root view, and onViewCreated casts requireView() back to
        // it, so the two must stay in step.
        val recyclerView = RecyclerView(context).apply {
            // -1 in both dimensions is MATCH_PARENT.
            layoutParams = ViewGroup.LayoutParams(-1, -1)
            isVerticalScrollBarEnabled = false
            isHorizontalScrollBarEnabled = false
            // Lets the shared-axis transitions move the list as a single unit.
            isTransitionGroup = true
            layoutManager = LinearLayoutManager(requireContext())
        }
        return recyclerView
    }

    /**
     * Any preview that is playing stops whenever the fragment pauses.
     */
    override fun onPause() {
        (viewModel.ringtonePlayer as TimedRingtonePlayer).stop()
        super.onPause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This cast holds only because onCreateView returns a RecyclerView.
        val rv = requireView() as RecyclerView
        val divider = DividerItemDecoration(requireContext(), 1).apply {
            // checkNotNull throws if the drawable can't be loaded, instead of passing null on.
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
        // Each child adapter's ids are kept apart, so the two adapters can't clash even if both
        // use the same id.
        val config = ConcatAdapter.Config.Builder()
            .setStableIdMode(ConcatAdapter.Config.StableIdMode.ISOLATED_STABLE_IDS)
            .build()
        val adapters: Array<RecyclerView.Adapter<out RecyclerView.ViewHolder>> =
            arrayOf(settingsAdapter, ringtonesAdapter)
        // Settings rows come first and ringtone rows follow them.
        rv.adapter = ConcatAdapter(config, *adapters)
        val anim = SlideFadeItemAnimator(0).apply {
            supportsChangeAnimations = false
        }
        // With change animations off, an updated row is redrawn in place rather than animated.
        rv.itemAnimator = anim
        val flow = viewModel.combinedFlow
        // SettingsListBuilder sees each emission before the ringtone step below, which runs for
        // the same emission.
        val prefFlow = flow.onEach(SettingsListBuilder(this))
        // ProductListCollector, as a plain lambda: each emission rebuilds the ringtone adapter's
        // items from the current view-model state.
        val ringtoneFlow = prefFlow.onEach {
            val fragment = this
            // The emitted value is ignored, and the current values of several flows are read
            // instead, so the ringtone rows refresh only when combinedFlow emits.
            val list = fragment.viewModel.ringtonesFlow.value
            // The list position is passed first, so three ringtones get 0, 1 and 2.
            val items = list.mapIndexed { i, ringtoneListItem ->
                RingtoneItem(
                    i,
                    ringtoneListItem.name,
                    ringtoneListItem.isSelected,
                    // Playing only when the item is selected and the player is playing.
                    ringtoneListItem.isSelected && fragment.viewModel.uiStateFlow.value,
                    fragment.viewModel.ringtoneUriFlow.value,
                    ringtoneListItem.sound,
                    SwitchChangeListener(fragment, 1)
                )
            }
            fragment.ringtonesAdapter.submitList(items)
        }
        // Collection is tied to the view lifecycle, so it stops when the view is destroyed and
        // starts again with each new view.
        ringtoneFlow.launchIn(viewLifecycleOwner.lifecycleScope)
        // The key matches the one DialogLauncher uses for the duration dialog. getInt gives 0 when
        // the index is absent, and index 2, for example, sets snoozeState to
        // alarmDurations[2].duration.
        setFragmentResultListener("KEY_REQUEST_ALARM_DURATION") { _, result ->
            val idx = result.getInt("BUNDLE_CHECKED_INDEX")
            val duration = alarmDurations[idx].duration
            viewModel.snoozeState.value = duration
        }
        // The index selects from streams, not from the labels shown. The chosen name goes into
        // repeatState, which DialogLauncher later reads back through repeatFlow to preselect an
        // item.
        setFragmentResultListener("KEY_REQUEST_VOLUME_STREAM") { _, result ->
            val idx = result.getInt("BUNDLE_CHECKED_INDEX")
            val name = streams[idx]
            viewModel.repeatState.value = name
        }
    }

    /**
     * Checks the given map first and calls getString only on a miss, storing the result. A second
     * call with the same key returns the stored string without a lookup, and a first call needs
     * the fragment attached.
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
