/*
 * Holds the state of the timer edit form. The edited timer lives in timerModelState, which
 * setModel writes together with saved state, and most form flows derive from it. At start the
 * timer is either restored from saved state or loaded by timerId. The ringtone list is rebuilt
 * whenever the stored ringtones or the timer change, with the timer's sound marked as selected.
 * Native ad events for three placements land in errorState, which feeds nativeAd, and
 * requestSaveAndExit checks the edits, stores the timer, logs the save and sends the exit command
 * through commandChannel.
 */
package alarmsound

import app.ads.AdPlacement
import app.ads.NativeAdController
import app.ads.PlacementProvider
import android.app.Application
import android.media.RingtoneManager
import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.settings.ViewCommandAdapter
import com.zenrolio.timerplus.ui.base.entity.timer.ViewTimerModel
import app.compat.EventLogger
import app.compat.Preferences
import kotlin.time.Duration
import command.Command
import app.ads.NativeAdShow
import app.timer.contract.TimerNotificationState
import app.timer.ui.nextTimerId
import app.timer5.ProgressAlertsModel
import com.zenrolio.foundation.advertising.provider.content.NativeAdInfo
import com.zenrolio.timerplus.ui.timer.edit.ShowZeroLengthWarning
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import mapper.toTimerModel
import mapper.toViewTimerModel
import kotlinx.coroutines.flow.SharingStarted
import com.zenrolio.timerplus.R
import app.support2.DispatcherProvider
import app.support2.RingtoneSource
import app.support2.StringProvider
import app.support2.StringsSource
import app.support2.TimerSource
import app.alarm.sound2.TimedRingtonePlayer
import app.compat.TimerAlarmScheduler
import app.alarm.sound.AlarmSound
import app.timer5.ColorLabel2
import app.timer5.TimerModel
import app.timer5.TimerType

/**
 * Built by ViewModelInitializer, which supplies timerId and screenMode along with the
 * component-provided dependencies.
 */
class TimerEditViewModel(
    val savedState: SavedStateHandle,
    timerId: Int,
    val screenMode: EditMode,
    val context: Application,
    stringProvider: StringProvider,
    timerNameProvider: StringsSource,
    val logger: EventLogger,
    val ringtonePlayer: TimedRingtonePlayer,
    val ringtoneNameExtractor: RingtoneSource,
    val preferences: Preferences,
    val useCases: TimerUseCases,
    val timerFactory: TimerAlarmScheduler,
    val timerAlarmSettingsResolver: TimerSource,
    dispatcherProvider: DispatcherProvider,
    val nativeAdController: NativeAdController
) : ViewCommandAdapter() {

    /**
     * Name of a sound just picked that the ringtone list may not hold yet. Both accessors lock
     * this instance, the same monitor RingtoneListUpdater takes to read and clear it in one step.
     */
    var pendingSoundName: String? = null
        @Synchronized get
        @Synchronized set

    /**
     * Lazy, so the string is looked up on first use. It names the list's first, system-default
     * entry and replaces a blank picked sound name.
     */
    val defaultSoundName: Lazy<String> = lazy { stringProvider.getFormattedString(R.string.alarm_ringtone_title) }

    /**
     * Null until a timer is restored or loaded. In this class only setModel writes it, so from
     * then on it equals model.
     */
    val timerModelState = MutableStateFlow<TimerModel?>(null)
    val timerModel: StateFlow<TimerModel?> = timerModelState.asStateFlow()

    /**
     * CONFLATED: an unread command is replaced by the next one instead of queuing, so trySend does
     * not fail for lack of room.
     */
    val commandChannel = Channel<Command>(Channel.CONFLATED)
    // Shared, so the edit screen (OnActionPerformed) and its form (ShowZeroLengthWarning) each see
    // every command instead of splitting them.
    val commands: Flow<Command> = commandChannel.receiveAsFlow().shareIn(viewModelScope, SharingStarted.WhileSubscribed())

    val soundNameState = MutableStateFlow("")
    val soundName: StateFlow<String> = soundNameState.asStateFlow()

    val durationState = MutableStateFlow(Duration.ZERO)
    val duration: StateFlow<Duration> = durationState.asStateFlow()

    val indexState = MutableStateFlow(0)
    val index: StateFlow<Int> = indexState.asStateFlow()

    val remainingState = MutableStateFlow(Duration.ZERO)
    val remaining: StateFlow<Duration> = remainingState.asStateFlow()

    val elapsedState = MutableStateFlow(Duration.ZERO)
    val elapsed: StateFlow<Duration> = elapsedState.asStateFlow()

    val progressState = MutableStateFlow(Duration.ZERO)
    val progress: StateFlow<Duration> = progressState.asStateFlow()

    val alarmUriState = MutableStateFlow<Uri?>(null)
    val alarmUri: StateFlow<Uri?> = alarmUriState.asStateFlow()

    val presetState = MutableStateFlow(ColorLabel2.EMPTY)
    val preset: StateFlow<ColorLabel2> = presetState.asStateFlow()

    val isLoadingState = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = isLoadingState.asStateFlow()

    val isPlayingState = MutableStateFlow(false)
    val isPlaying: StateFlow<Boolean> = isPlayingState.asStateFlow()

    val isRunningState = MutableStateFlow(false)
    val isRunning: StateFlow<Boolean> = isRunningState.asStateFlow()

    val currentDurationState = MutableStateFlow(Duration.ZERO)
    val currentDuration: StateFlow<Duration> = currentDurationState.asStateFlow()

    val isEditingState = MutableStateFlow(false)
    val isEditing: StateFlow<Boolean> = isEditingState.asStateFlow()

    val isDirtyState = MutableStateFlow(false)
    val isDirty: StateFlow<Boolean> = isDirtyState.asStateFlow()

    /** The timer's own alarm duration, null while it has no alarm settings of its own. */
    val initialDuration: StateFlow<Duration?> = timerModelState.map { it?.alarmSettings?.alarmDuration }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * Empty until RingtoneListUpdater first runs; while it is empty, setAlarmSound leaves the
     * selection alone.
     */
    val ringtoneItemsState = MutableStateFlow(emptyList<RingtoneListItem>())
    val ringtoneItems: StateFlow<List<RingtoneListItem>> = ringtoneItemsState.asStateFlow()

    val errorState = MutableStateFlow<PlacementProvider?>(null)
    val error: StateFlow<PlacementProvider?> = errorState.asStateFlow()

    /**
     * Starts from whatever the ringtone player is playing at construction; later values come from
     * CurrentSoundFlowBlock.
     */
    val currentSound = flow(CurrentSoundFlowBlock(this))
        .stateIn(viewModelScope, SharingStarted.Eagerly, ringtonePlayer.playing)

    val isAdVisibleState = MutableStateFlow(false)
    val isAdVisible: StateFlow<Boolean> = isAdVisibleState.asStateFlow()

    val isAdLoadingState = MutableStateFlow(false)
    val isAdLoading: StateFlow<Boolean> = isAdLoadingState.asStateFlow()

    /**
     * initialModel is the snapshot taken at load; model carries the edits made on this screen.
     */
    // The setters get their own JVM names, since setModel and setInitialModel are the functions
    // below that also write saved state.
    @set:JvmName("assignInitialModel")
    var initialModel: TimerModel = TimerModel.defaultTimer
    @set:JvmName("assignModel")
    var model: TimerModel = TimerModel.defaultTimer

    /**
     * Recomputed by TotalDurationCombiner whenever any of the five inputs changes. Eagerly keeps
     * it current without subscribers, starting at zero.
     */
    val totalDuration: StateFlow<Duration> = combine(
        durationState,
        indexState,
        remainingState,
        elapsedState,
        progressState,
        TotalDurationCombiner(this)
    ).stateIn(viewModelScope, SharingStarted.Eagerly, Duration.ZERO)

    init {
        // Saved state takes precedence over loading: after recreation the draft and the load-time
        // snapshot come back as they were, instead of reloading timer timerId.
        if (KEY_MODEL !in savedState) {
            viewModelScope.launch(block = LoadTimerLambda(this, timerId))
        } else {
            // KEY_INITIAL is read with !!, so it must have been saved whenever KEY_MODEL was.
            setModel(savedState.get<ViewTimerModel>(KEY_MODEL)!!.toTimerModel())
            setInitialModel(savedState.get<ViewTimerModel>(KEY_INITIAL)!!.toTimerModel())
        }

        // Runs PreferenceFlowCollector for each restored, loaded or edited timer; filterNotNull
        // skips the empty start.
        timerModelState.filterNotNull()
            .onEach(PreferenceFlowCollector(this, timerNameProvider))
            .launchIn(viewModelScope)

        // Emits again when either the stored ringtones or the edited timer change, so the list's
        // selection follows every setModel.
        val ringtones = combine(useCases.loadRingtones.observe(), timerModel.filterNotNull(), RingtoneListCombiner())

        // SoundFlow and TimerFlow turn the combined stream into ringtone lists,
        // RingtoneListUpdater stores each one, and flowOn moves this work to the io dispatcher.
        // The shared flow is not kept; shareIn with Eagerly starts the collection in
        // viewModelScope for the view model's lifetime.
        TimerFlow(SoundFlow(ringtones))
            .onEach(RingtoneListUpdater(this))
            .flowOn(dispatcherProvider.io)
            .shareIn(viewModelScope, SharingStarted.Eagerly, 0)

        // The placements whose events this screen takes from the controller's ad event stream.
        val placements = listOf(
            AdPlacement.NON_SPECIFIED,
            AdPlacement.TIMER_PREFERENCES,
            AdPlacement.INDIVIDUAL_ALARM
        )
        // Each event for these placements replaces errorState, and nativeAd then filters that
        // value down to the form's placement.
        PlacementCommandFlow(nativeAdController.adEventsFlow, placements)
            .onEach(::handleNativeAdCommand)
            .launchIn(viewModelScope)
    }

    /**
     * Stores the new URI and name in the timer's alarm settings, with a blank name becoming the
     * default title, then moves the list's selected mark. Example: with list [Default, A, B] and
     * Default selected, picking B's URI clears index 0 and marks index 2.
     */
    fun setAlarmSound(alarmSound: AlarmSound) {
        val alarmSettings = model.alarmSettings
        // The URIs are compared as strings, so a sound with the same URI is not applied again,
        // even under a new name.
        if (alarmSettings?.alarmUri != alarmSound.uri.toString()) {
            val updated = model.withAlarmSettings(
                model.alarmSettings?.copy(
                    alarmUri = alarmSound.uri.toString(),
                    alarmName = alarmSound.name.ifBlank {
                        defaultSoundName.value
                    }
                )
            )
            setModel(updated)

            // The list is edited as a copy and then assigned back, so ringtoneItemsState receives
            // a new list value.
            val items = ringtoneItemsState.value.toMutableList()
            if (items.isNotEmpty()) {
                val selectedIndex = items.indexOfFirst {
                    it.isSelected
                }
                val newIndex = findSelectedIndex(items)
                // The old mark is cleared before the new one is set, so when both indices are the
                // same the item ends up selected.
                items[selectedIndex] = items[selectedIndex].copy(isSelected = false)
                items[newIndex] = items[newIndex].copy(isSelected = true)
                ringtoneItemsState.value = items
            }
        }
    }

    /**
     * Finds the timer's sound in the list by URI string, using the system default alarm URI when
     * the timer has none. A name equal to the default title, or a URI that is not in the list,
     * gives 0, the default entry. Example: name "Rain" whose URI matches item 3 gives 3.
     */
    fun findSelectedIndex(items: List<RingtoneListItem>): Int {
        val alarmSettings = model.alarmSettings
        val uriStr = alarmSettings?.alarmUri
        val nameStr = alarmSettings?.alarmName
        val defaultUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM).toString()

        return AlarmSound(
            name = nameStr ?: "",
            uri = Uri.parse(uriStr ?: defaultUri)
        ).let { sound ->
            if (defaultSoundName.value != sound.name &&
                sound.uri !== Uri.EMPTY
            ) {
                items.withIndex().firstOrNull {
                    it.value.sound.uri.toString() == sound.uri.toString()
                }?.index ?: 0
            } else {
                0
            }
        }
    }

    /**
     * Clears the last ad event first, so nativeAd emits null until a new event arrives for a
     * watched placement.
     */
    fun requestAds() {
        errorState.value = null
        nativeAdController.showAd(AdPlacement.TIMER_PREFERENCES)
        nativeAdController.showAd(AdPlacement.INDIVIDUAL_ALARM)
    }

    /**
     * Sets the snapshot that discardChangesVisible and requestSaveAndExit compare the edits
     * against, and keeps it in saved state.
     */
    fun setInitialModel(model: TimerModel) {
        initialModel = model
        savedState[KEY_INITIAL] = model.toViewTimerModel()
    }

    /**
     * Every edit passes through here, so model, saved state and timerModelState stay equal and the
     * flows derived from timerModelState follow.
     */
    fun setModel(model: TimerModel) {
        this.model = model
        savedState[KEY_MODEL] = model.toViewTimerModel()
        timerModelState.value = model
    }

    /**
     * Matches items by displayed name and takes the first match; a name that is not in the list
     * plays nothing.
     */
    fun previewSound(soundName: String) {
        ringtoneItemsState.value.firstOrNull {
            it.name == soundName
        }?.let { item ->
            ringtonePlayer.play(item.sound.uri)
        }
    }

    /**
     * errorState holds the latest ad event for the watched placements, not only errors.
     */
    private fun handleNativeAdCommand(command: PlacementProvider) {
        errorState.value = command
    }


    // ---- The form's members (TimerPreferencesFragment, the discard-changes back callback) ----

    /** The stored timers, for the id of a new one; set by the graph that builds this model. */
    lateinit var storedTimers: TimerNotificationState

    /** The timer being edited, null until loaded. */
    val timer: StateFlow<TimerModel?> get() = timerModel

    /**
     * Read at call time rather than collected, so it reflects the latest setModel.
     */
    val currentTimer: TimerModel get() = model

    /**
     * Takes the same path as any other edit, so saved state and the derived flows follow.
     */
    fun updateTimer(timer: TimerModel) = setModel(timer)

    /** Back asks before leaving while the edits differ from the loaded timer. */
    val discardChangesVisible: StateFlow<Boolean>
        get() = MutableStateFlow(timerModelState.value != null && model != initialModel)

    /** Saving waits until a timer is loaded. */
    val isSaveEnabled: Flow<Boolean> = timerModelState.map { it != null }

    /**
     * Emits each restored, loaded or edited timer, skipping values equal to the previous one.
     */
    val timerChanges: Flow<TimerModel> = timerModelState.filterNotNull().distinctUntilChanged()

    /** Keeps the latest edits in saved state, so a recreated screen comes back with them. */
    fun saveDraft(timer: TimerModel) {
        // Writes KEY_MODEL only; model, timerModelState and KEY_INITIAL are left unchanged.
        savedState[KEY_MODEL] = timer.toViewTimerModel()
    }

    val timerName: Flow<String> = timerModelState.filterNotNull().map { it.name }.distinctUntilChanged()

    /**
     * Holds a string resource id, or null. updateName clears it and requestSaveAndExit sets it
     * when the name is blank.
     */
    val nameErrorsState = MutableStateFlow<Int?>(null)
    val nameErrors: StateFlow<Int?> = nameErrorsState.asStateFlow()

    fun updateName(name: String) {
        nameErrorsState.value = null
        setModel(model.copy(name = name))
    }

    /**
     * Reads as zero while no timer is loaded; the rest, warm-up and cooldown flows below behave
     * the same way.
     */
    val workLength: StateFlow<Duration> = timerModelState.map { it?.length ?: Duration.ZERO }
        .stateIn(viewModelScope, SharingStarted.Eagerly, Duration.ZERO)
    val rounds: Flow<Int> = timerModelState.filterNotNull().map { it.rounds }.distinctUntilChanged()
    val colorLabel: Flow<ColorLabel2> = timerModelState.filterNotNull().map { it.colorLabel }.distinctUntilChanged()
    val restLength: StateFlow<Duration> = timerModelState.map { it?.restLength ?: Duration.ZERO }
        .stateIn(viewModelScope, SharingStarted.Eagerly, Duration.ZERO)
    val warmUpLength: StateFlow<Duration> = timerModelState.map { it?.warmUpLength ?: Duration.ZERO }
        .stateIn(viewModelScope, SharingStarted.Eagerly, Duration.ZERO)
    val cooldownLength: StateFlow<Duration> = timerModelState.map { it?.cooldownLength ?: Duration.ZERO }
        .stateIn(viewModelScope, SharingStarted.Eagerly, Duration.ZERO)
    /**
     * Unlike its neighbours, this flow emits null while no timer is loaded and repeats equal
     * values.
     */
    val progressAlerts: Flow<ProgressAlertsModel?> = timerModelState.map { it?.progressAlerts }
    /**
     * The same flow as soundName, under the name the form uses.
     */
    val alarmSound: Flow<String> = soundName

    /** The native ad for the form's placement, null when it is hidden. */
    val nativeAd: Flow<NativeAdInfo?> = errorState
        .map { command -> (command as? NativeAdShow)?.takeIf { it.placement == AdPlacement.TIMER_PREFERENCES }?.nativeAdInfo }

    /**
     * A zero time gets the zero-length warning and an empty name the name error; otherwise the
     * timer is saved (a new one gets the next id, is put last and started, as the advanced
     * panel's start does), the save is logged and the screen leaves.
     */
    fun requestSaveAndExit() {
        // The model is captured once, so edits made while the save coroutine runs are not part of
        // this save.
        val timer = model
        // The checks run in order: a zero length returns before the name is checked, so only one
        // problem is reported per attempt.
        if (timer.length == Duration.ZERO) {
            commandChannel.trySend(ShowZeroLengthWarning)
            return
        }
        if (timer.name.isBlank()) {
            nameErrorsState.value = R.string.warning_empty_name
            return
        }
        viewModelScope.launch {
            // An id of -1 marks a timer that is not stored yet. It gets orderIndex 100 above the
            // largest stored one, or 100 when none are stored; for example, stored indexes 100 and
            // 300 give 400.
            val saved = if (timer.id == -1) {
                val stored = storedTimers.observeTimers().first()
                timer.copy(
                    id = storedTimers.nextTimerId(),
                    orderIndex = (stored.maxOfOrNull { it.orderIndex } ?: 0) + 100
                )
            } else {
                timer
            }
            useCases.updateTimer.saveTimer(saved)
            // This tests the captured timer, whose id is still -1, rather than saved, which has
            // already received its new id.
            if (timer.id == -1) {
                useCases.startNewTimer.refreshTimer(saved)
            } else if (saved.alarmSettings != initialModel.alarmSettings) {
                // saveTimer writes the timer's row only; the timer's own alarm settings are stored
                // with the whole timer by the screen's stop use case (the edited timer stops).
                useCases.stopTimer.pauseTimer(saved)
            }
            // Once the saved timer is both snapshot and model, discardChangesVisible reads false.
            setInitialModel(saved)
            setModel(saved)
            logSaveEvent(this@TimerEditViewModel)
            // send rather than trySend: inside the coroutine it can suspend, and on a CONFLATED
            // channel it does not wait for a reader.
            commandChannel.send(OnActionPerformed(TimerEditAction.EXIT))
        }
    }

    companion object {
        /**
         * Saved-state keys for the edited timer and for its load-time snapshot.
         */
        private const val KEY_MODEL = "model"
        private const val KEY_INITIAL = "initial_model"

        @JvmStatic
        fun logSaveEvent(viewModel: TimerEditViewModel) {
            // The event name depends on timer type and screen mode; any mode other than EDIT takes
            // the second name in its branch.
            val eventName = if (viewModel.model.type == TimerType.INTERVAL) {
                when (viewModel.screenMode) {
                    EditMode.EDIT -> "EditScreenIntervalTimerSave"
                    else -> "AdvancedTimerScreenStartClick"
                }
            } else {
                when (viewModel.screenMode) {
                    EditMode.EDIT -> "EditScreenSimpleTimerSave"
                    else -> "AddScreenSimpleTimerSave"
                }
            }
            // The attributes come from viewModel.model, which requestSaveAndExit has just set to
            // the saved timer.
            viewModel.logger.logEvent(eventName, analytics.events.timerToAttributes(viewModel.model))
        }
    }

    /**
     * Passes each upstream value through SoundFlowCollector to the downstream collector; it does
     * nothing until it is collected.
     */
    class SoundFlow(
        private val upstream: Flow<Any?>
    ) : Flow<Any?> {
        override suspend fun collect(collector: FlowCollector<Any?>) {
            upstream.collect(SoundFlowCollector(collector))
        }
    }

    /**
     * Produces ringtone lists from untyped upstream values through TimerFlowCollector, where the
     * conversion from Any? happens.
     */
    class TimerFlow(
        private val upstream: Flow<Any?>
    ) : Flow<List<RingtoneListItem>> {
        override suspend fun collect(collector: FlowCollector<List<RingtoneListItem>>) {
            upstream.collect(TimerFlowCollector(collector))
        }
    }

    /**
     * One row of the sound list; isSelected marks the timer's current sound and is set by
     * setAlarmSound and RingtoneListUpdater.
     */
    data class RingtoneListItem(
        val name: String,
        val sound: AlarmSound,
        val isSelected: Boolean = false
    )
}

/**
 * Rebuilds the whole list for each new ringtone set, with the default entry first, then the given
 * ringtones, and the timer's sound marked. It then plays a sound that was picked while the list
 * was stale.
 */
class RingtoneListUpdater(
    private val viewModel: TimerEditViewModel
) : suspend (List<TimerEditViewModel.RingtoneListItem>) -> Unit {

    override suspend fun invoke(ringtones: List<TimerEditViewModel.RingtoneListItem>) {
        val defaultName = viewModel.defaultSoundName.value
        val context = viewModel.context
        val defaultUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)
        val uri = if (defaultUri != null) {
            Uri.parse(defaultUri.toString())
        } else {
            // No system alarm sound: fall back to the sound bundled with the app
            Uri.Builder()
                .scheme("android.resource")
                .authority(context.packageName)
                .path(2131951618.toString())
                .build()
        }
        val defaultSound = AlarmSound(viewModel.defaultSoundName.value, uri)
        // The default entry is always placed at index 0, which is why findSelectedIndex falls back
        // to 0.
        val items = (listOf(TimerEditViewModel.RingtoneListItem(defaultName, defaultSound)) + ringtones)
            .toMutableList()
        val selectedIndex = viewModel.findSelectedIndex(items)
        items[selectedIndex] = items[selectedIndex].copy(isSelected = true)
        // emit on a MutableStateFlow does not suspend; it replaces any list that setAlarmSound
        // edited in the meantime.
        viewModel.ringtoneItemsState.emit(items)

        // The read and the clear happen under the lock the property accessors use, so a name set
        // by CopyRingtoneLambda is previewed at most once.
        val pending = synchronized(viewModel) {
            viewModel.pendingSoundName.also { viewModel.pendingSoundName = null }
        }
        if (pending != null) {
            // Runs after the emit, so previewSound searches the list that was just stored.
            viewModel.previewSound(pending)
        }
    }
}
