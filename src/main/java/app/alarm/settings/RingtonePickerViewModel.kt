/*
 * Backs the alarm sound settings screen: it builds the selectable ringtone list, tracks preview
 * playback, and keeps six alarm settings in state flows mirrored to Preferences. The list is
 * rebuilt on the IO dispatcher whenever the observed user music changes, with the system default
 * alarm always first. findSelectedIndex picks the selected row from the stored alarm URI and name.
 * selectSound writes the new URI and name to Preferences before moving the selection flag, because
 * findSelectedIndex reads them back. Each settings flow is collected in init and written to
 * Preferences on every value, and combinedFlow fires on any change to the settings, the list or
 * playback.
 */
package app.alarm.settings

import android.app.Application
import android.media.RingtoneManager
import android.net.Uri
import androidx.core.net.toUri
import androidx.lifecycle.viewModelScope
import com.zenrolio.timerplus.R
import app.alarm.sound.AlarmSound
import app.alarm.sound2.TimedRingtonePlayer
import app.compat.Preferences
import app.flow.UserMusicObserver
import app.flow.UserMusicSaver
import app.support2.DispatcherProvider
import app.support2.RingtoneSource
import app.support2.StringProvider
import app.timer.ui2.CommandViewModel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn
import kotlin.time.Duration.Companion.seconds

class RingtonePickerViewModel(
    private val context: Application,
    val ringtoneNameExtractor: RingtoneSource,
    val persistUserMusic: UserMusicSaver,
    loadRingtones: UserMusicObserver,
    private val preferences: Preferences,
    val ringtonePlayer: TimedRingtonePlayer,
    dispatcherProvider: DispatcherProvider,
    val stringProvider: StringProvider,
) : CommandViewModel() {

    /**
     * Resolved on first use, then reused as the default entry's name and as the fallback for blank
     * names.
     */
    private val defaultName: String by lazy { stringProvider.getFormattedString(R.string.alarm_ringtone_title) }

    /**
     * isSelected is recomputed from findSelectedIndex by the list rebuild and by selectSound.
     */
    data class RingtoneListItem(
        val name: String,
        val sound: AlarmSound,
        val isSelected: Boolean = false,
    )

    /**
     * Written only by the init pipeline and by selectSound; collectors receive a new list on each
     * change.
     */
    private val ringtonesState = MutableStateFlow<List<RingtoneListItem>>(emptyList())
    val ringtonesFlow = ringtonesState.asStateFlow()

    // Mirrors the player's state through its listener while collected.
    val uiStateFlow = callbackFlow {
        /**
         * The player holds a single listener, so setting it replaces any earlier one.
         */
        val listener: (Boolean) -> Unit = { trySend(it) }
        ringtonePlayer.listener = listener
        /**
         * Sends the current state at once, so collectors do not wait for the next change.
         */
        listener(ringtonePlayer.playing)
        /**
         * Clears the listener when collection stops, so the player no longer calls into this flow.
         */
        awaitClose { ringtonePlayer.listener = null }
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.Eagerly,
        initialValue = ringtonePlayer.playing,
    )

    /**
     * Each of the following states is seeded from one preference and written back to that
     * preference in init.
     */
    val ringtoneUriState = MutableStateFlow(preferences.isAlarmSoundEnabled)
    val ringtoneUriFlow = ringtoneUriState.asStateFlow()

    val ringtoneNameState = MutableStateFlow(preferences.isAlarmVibrationEnabled)
    val ringtoneNameFlow = ringtoneNameState.asStateFlow()

    /**
     * Stored as whole seconds and exposed as a Duration, e.g. 30 becomes 30.seconds.
     */
    val snoozeState = MutableStateFlow(preferences.alarmDurationSeconds.seconds)
    val snoozeFlow = snoozeState.asStateFlow()

    val vibrateState = MutableStateFlow(preferences.isAlarmLoopEnabled)
    val vibrateFlow = vibrateState.asStateFlow()

    val volumeState = MutableStateFlow(preferences.isAlarmCrescendoEnabled)
    val volumeFlow = volumeState.asStateFlow()

    val repeatState = MutableStateFlow(preferences.alarmStream)
    val repeatFlow = repeatState.asStateFlow()

    // Emits whenever any setting, the ringtone list or the player state changes.
    val combinedFlow: Flow<Unit> = combine(
        ringtoneUriFlow,
        ringtoneNameFlow,
        snoozeFlow,
        vibrateFlow,
        volumeFlow,
        repeatFlow,
        ringtonesFlow,
        uiStateFlow
    ) { flows ->
    }

    /**
     * Set by resolveRingtone to the resolved title.
     */
    var currentUri: String? = null

    companion object {

        private const val INITIAL_FLAG = 0
    }

    init {
        // An empty list still gives the default entry. Eager sharing keeps the pipeline running for
        // the view model's lifetime.
        loadRingtones.observe()
            .map { userMusicList ->
                userMusicList.map {
                    // Stored URI strings are parsed back into Uri values for AlarmSound.
                    RingtoneListItem(it.name, AlarmSound(it.name, it.uri.toUri()))
                }
            }
            .onEach { userRingtones ->
                val defaultRingtone = RingtoneListItem(
                    name = defaultName,
                    sound = AlarmSound(defaultName, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)),
                    isSelected = false
                )
                // User entries named like the default are dropped, e.g. [default-named entry,
                // Song] yields [default, Song].
                val items = listOf(defaultRingtone) + userRingtones.filterNot { it.name == defaultName }
                // Exactly one row is marked per rebuild: the index from findSelectedIndex, or 0
                // when the stored sound is not in the list.
                val selectedIndex = findSelectedIndex(items)
                ringtonesState.value = items.mapIndexed { index, item ->
                    item.copy(isSelected = index == selectedIndex)
                }
            }
            .flowOn(dispatcherProvider.io)
            .shareIn(viewModelScope, SharingStarted.Eagerly, 0)

        // Each collector also receives the current value right away, so the value read at
        // construction is written back once.
        ringtoneUriFlow.onEach {
            preferences.isAlarmSoundEnabled = it
        }.launchIn(viewModelScope)
        ringtoneNameFlow.onEach {
            preferences.isAlarmVibrationEnabled = it
        }.launchIn(viewModelScope)
        snoozeFlow.onEach {
            // Fractional seconds are truncated, e.g. 1.9 s is stored as 1.
            preferences.alarmDurationSeconds = it.inWholeSeconds.toInt()
        }.launchIn(viewModelScope)
        vibrateFlow.onEach {
            preferences.isAlarmLoopEnabled = it
        }.launchIn(viewModelScope)
        volumeFlow.onEach {
            preferences.isAlarmCrescendoEnabled = it
        }.launchIn(viewModelScope)
        repeatFlow.onEach {
            preferences.alarmStream = it
        }.launchIn(viewModelScope)
    }

    fun selectSound(alarmSound: AlarmSound) {
        // Compares URI strings, so picking the sound already stored leaves both preferences and
        // the list untouched.
        val changed = preferences.alarmUri != alarmSound.uri.toString()

        if (changed) {
            // Preferences are updated first because findSelectedIndex reads the new URI from them.
            preferences.alarmUri = alarmSound.uri.toString()
            // A blank name is stored as the default ringtone title.
            preferences.alarmName = alarmSound.name.ifBlank { defaultName }

            val currentList = ringtonesState.value.toMutableList()
            // Before the first list rebuild there is nothing to move; the rebuild later takes the
            // selection from preferences.
            if (currentList.isNotEmpty()) {
                val oldSelectedIndex = currentList.indexOfFirst { it.isSelected }
                val newSelectedIndex = findSelectedIndex(currentList)

                // Example: with rows [default, A, B], A selected and B picked, index 1 is cleared
                // and index 2 is set.
                currentList[oldSelectedIndex] = currentList[oldSelectedIndex].copy(isSelected = false)
                currentList[newSelectedIndex] = currentList[newSelectedIndex].copy(isSelected = true)
                ringtonesState.value = currentList
            }
        }
    }

    // Index of the stored alarm sound in the list, 0 for the default sound or when not found.
    fun findSelectedIndex(list: List<RingtoneListItem>): Int {
        // A missing stored URI falls back to the system default alarm URI.
        val alarmUri = Uri.parse(
            preferences.alarmUri
                ?: RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM).toString()
        )
        val alarmName = preferences.alarmName
        val defaultSound = AlarmSound(alarmName, alarmUri)

        // A stored name equal to the default title, or the Uri.EMPTY instance itself (compared by
        // reference), selects the default row without searching.
        if (defaultName == defaultSound.name || defaultSound.uri === Uri.EMPTY) {
            return 0
        }
        // Matches by URI string; a miss gives -1, which becomes 0.
        return list.indexOfFirst { it.sound.uri.toString() == defaultSound.uri.toString() }
            .takeIf { it >= 0 } ?: 0
    }

    fun playByName(soundName: String) {
        // The first row with that name wins; an unknown name plays nothing.
        val sound = ringtonesState.value.find { it.name == soundName }
        sound?.let {
            ringtonePlayer.play(it.sound.uri)
        }
    }
}
