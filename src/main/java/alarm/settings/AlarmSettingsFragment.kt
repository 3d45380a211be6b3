package alarm.settings

import alarmsound.TimerEditViewModel
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.fragment.app.setFragmentResultListener
import androidx.core.view.doOnDetach
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.ConcatAdapter
import com.google.android.material.color.MaterialColors
import com.google.android.material.transition.MaterialSharedAxis
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import javax.inject.Inject
import com.zenrolio.timerplus.R
import app.compat.AudioPickerContract
import app.compat.EventLogger
import app.compat.HapticFeedback
import compat.ContextServices
import app.ringtone.PreferenceListState
import app.ringtone.RingtoneAdapter
import alarmsound.CopyRingtoneLambda
import androidx.lifecycle.viewModelScope
import app.ads.AdPlacement
import duration.AlarmDuration
import decoration.ItemDivider
import settings.list.Ringtone
import app.billing4.SlideFadeItemAnimator

class AlarmSettingsFragment : Hilt_AlarmSettingsFragment() {

    @Inject
    lateinit var logger: EventLogger

    @Inject
    lateinit var hapticFeedback: HapticFeedback

    @Inject
    lateinit var alarmDurations: ArrayList<AlarmDuration>

    /**
     * Scoped to the parent fragment, so this screen shares its TimerEditViewModel instead of
     * owning one.
     */
    // AlarmDurationHandler's kind 2, as a plain lambda: the parent fragment.
    val viewModel: TimerEditViewModel by viewModels(ownerProducer = { requireParentFragment() })

    /**
     * Registered in a property initializer so registration happens before the fragment is created.
     */
    // UriResultCallback's kind 1, as a plain lambda: a picked file with read access becomes the
    // timer's alarm sound and joins the user's music.
    val ringtoneLauncher = registerForActivityResult(AudioPickerContract()) { result ->
        if (result != null) {
            val uri = result.data ?: return@registerForActivityResult
            val flags = result.flags
            // Same read-grant check as the alarm sound screen's picker.
            if ((flags and 1) == 1) {
                viewModel.viewModelScope.launch(block = CopyRingtoneLambda(viewModel, uri))
            }
        }
    }

    val stringCache = mutableMapOf<Int, String>()

    // DependencyFactory's kinds 11 and 12, as plain lazy values.
    internal val settingsAdapter by lazy(LazyThreadSafetyMode.NONE) { PreferenceListState() }

    internal val ringtonesAdapter by lazy(LazyThreadSafetyMode.NONE) { RingtoneAdapter() }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Bound to this fragment, so the callback is removed on destroy and only intercepts back
        // while started.
        // SettingsActionHandler's kind 4, as a plain lambda.
        activity?.onBackPressedDispatcher?.addCallback(this) {
            // Disabled first so activity.onBackPressed() reaches the next handler instead of
            // this callback again.
            isEnabled = false
            viewModel.requestAds()
            activity?.onBackPressed()
            // Back navigation still happens when the model is null; only the save event is
            // skipped.
            val model = viewModel.timerModel.value ?: return@addCallback
            logger.logEvent("TimerIndividualAlarmDialogSave") {
                // TimerEventLogger's kind 2.
                val alarmSettings = model.alarmSettings
                add(param("type", model.type.toString()))
                add(param("enabled", alarmSettings != null))
                add(param("AlarmSoundEnabled", alarmSettings?.isSoundEnabled ?: false))
                add(param("AlarmVibrationEnabled", alarmSettings?.isVibrationEnabled ?: false))
                add(param("AlarmLoopEnabled", alarmSettings?.isLoopEnabled ?: false))
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        exitTransition = MaterialSharedAxis(MaterialSharedAxis.X, true)
        reenterTransition = MaterialSharedAxis(MaterialSharedAxis.X, false)
        enterTransition = MaterialSharedAxis(MaterialSharedAxis.X, true)
        returnTransition = MaterialSharedAxis(MaterialSharedAxis.X, false)
    }

    /**
     * The root must stay a RecyclerView; onViewCreated casts view to it.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val recyclerView = RecyclerView(requireContext())
        recyclerView.setLayoutParams(ViewGroup.LayoutParams(-1, -1))
        recyclerView.setVerticalScrollBarEnabled(false)
        recyclerView.setHorizontalScrollBarEnabled(false)
        // Lets the shared-axis transitions move the list as one unit.
        recyclerView.setTransitionGroup(true)
        recyclerView.setLayoutManager(LinearLayoutManager(requireContext()))
        // It opens over the timer form, which must not show through.
        recyclerView.setBackgroundColor(MaterialColors.getColor(recyclerView, android.R.attr.colorBackground))
        return recyclerView
    }

    override fun onPause() {
        // Stops the ringtone preview before the fragment leaves the foreground.
        viewModel.ringtonePlayer.stop()
        super.onPause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            // Wait until the timer model is available before building the list
            viewModel.timerModel.filterNotNull().first()
            val recyclerView = view as RecyclerView
            val divider = ContextServices.getDrawable(requireContext(), R.drawable.divider_start_72dp_alpha_12)
                ?: throw IllegalStateException("Required value was null.")
            recyclerView.addItemDecoration(ItemDivider(1, divider))
            // Isolated stable ids let both adapters reuse id values without colliding.
            val config = ConcatAdapter.Config.Builder()
                .setStableIdMode(ConcatAdapter.Config.StableIdMode.ISOLATED_STABLE_IDS)
                .build()
            recyclerView.setAdapter(ConcatAdapter(config, settingsAdapter, ringtonesAdapter))
            val itemAnimator = SlideFadeItemAnimator(0)
            // With change animations off, in-place item updates redraw without a cross-fade.
            itemAnimator.supportsChangeAnimations = false
            recyclerView.setItemAnimator(itemAnimator)
            val owner = viewLifecycleOwner
            // Rebinds both sections whenever any of the ten flows emits (the timer model carries
            // this screen's edits); nothing binds until each has emitted once, and collection
            // pauses below STARTED.
            combineToUnit(
                viewModel.isLoading,
                viewModel.isPlaying,
                viewModel.isRunning,
                viewModel.initialDuration,
                viewModel.isEditing,
                viewModel.isDirty,
                viewModel.ringtoneItems,
                viewModel.currentSound,
                viewModel.error,
                viewModel.timerModel
            )
                .onEach { bindSettingsItems(this@AlarmSettingsFragment) }
                .onEach { bindRingtoneItems(this@AlarmSettingsFragment) }
                .flowWithLifecycle(owner.lifecycle, Lifecycle.State.STARTED)
                .launchIn(owner.lifecycleScope)
            // AttachStateListener's kind 2, as a plain lambda: the preview stops with the list.
            recyclerView.doOnDetach { viewModel.ringtonePlayer.stop() }
            viewModel.isAdLoadingState.value = false
        }

        // The key must match the one AlarmDurationHandler kind 0 passes to the dialog.
        // StopwatchResultListener's kind 3, as a plain lambda: the checked duration goes into the
        // timer's own alarm settings.
        setFragmentResultListener("KEY_REQUEST_ALARM_DURATION") { _, bundle ->
            val checkedIndex = bundle.getInt("BUNDLE_CHECKED_INDEX")
            val duration = alarmDurations[checkedIndex].duration
            val model = viewModel.model
            viewModel.setModel(model.withAlarmSettings(model.alarmSettings?.copy(alarmDuration = duration)))
        }
        // SettingsActionHandler's kind 3, as a plain lambda: shows the individual-alarm native ad.
        viewModel.nativeAdController.showAd(AdPlacement.INDIVIDUAL_ALARM)
    }

    /**
     * Looks each resource up once per cache; a miss needs an attached context, since getString
     * requires one.
     */
    fun getCachedString(key: Int, cache: MutableMap<Int, String>): String {
        var value = cache[key]
        if (value == null) {
            value = getString(key)
            cache[key] = value
        }
        return value
    }

    companion object
}

/** The settings rows, rebuilt from the timer's current alarm settings. */
internal fun bindSettingsItems(fragment: AlarmSettingsFragment) = SettingsItemsLoader(fragment).load()

/**
 * The ringtone rows: the selected one plays while the preview runs; a tap previews the sound and
 * makes it the timer's alarm sound (SettingsActionHandler's kind 5). A timer without its own alarm
 * shows none.
 */
internal fun bindRingtoneItems(fragment: AlarmSettingsFragment) {
    val viewModel = fragment.viewModel
    val alarmSettings = viewModel.model.alarmSettings
    val items = if (alarmSettings == null) emptyList() else viewModel.ringtoneItems.value.mapIndexed { i, item ->
        Ringtone(
            i,
            item.name,
            item.isSelected,
            item.isSelected && viewModel.currentSound.value,
            alarmSettings.isSoundEnabled,
            item.sound
        ) { ringtone ->
            fragment.hapticFeedback.vibrateBriefly()
            viewModel.previewSound(ringtone.name)
            viewModel.setAlarmSound(ringtone.sound)
        }
    }
    fragment.ringtonesAdapter.submitList(items)
}
