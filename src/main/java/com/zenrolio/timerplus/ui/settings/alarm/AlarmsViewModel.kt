/*
 * Backs the alarm settings screen by mirroring each alarm preference in a StateFlow and writing
 * every change back to Preferences. Loaded ringtones are mapped to list rows, given a default
 * entry at the front, flagged by the stored alarm URI and published through ringtones, all on the
 * IO dispatcher. selectAlarmSound saves a new choice and moves the selected flag. previewSound
 * plays a row by name, and pendingSoundName holds a preview until the list exists.
 */
package com.zenrolio.timerplus.ui.settings.alarm

import android.app.Application
import android.content.ContentResolver
import android.media.RingtoneManager
import android.net.Uri
import androidx.lifecycle.viewModelScope
import base.BaseViewModel
import com.zenrolio.timerplus.R
import core.DispatcherProvider
import core.RingtonePlayer
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn
import resources.RingtoneNameExtractor
import resources.StringProvider
import ringtones.LoadRingtones
import ringtones.PersistUserMusic
import settings.Preferences
import sound.AlarmSound

@HiltViewModel
class AlarmsViewModel @Inject constructor (
    private val context: Application,
    private val ringtoneNameExtractor: RingtoneNameExtractor,
    private val persistUserMusic: PersistUserMusic,
    private val loadRingtones: LoadRingtones,
    private val preferences: Preferences,
    private val ringtonePlayer: RingtonePlayer,
    private val dispatcherProvider: DispatcherProvider,
    private val stringProvider: StringProvider,
): BaseViewModel() {

    /**
     * One row of the ringtone list; previewSound looks rows up by name, so that name is also the
     * lookup key.
     */
    data class RingtoneListItem(
        val name: String,
        val sound: AlarmSound,
        val isSelected: Boolean = false,
    )

    companion object {
        /**
         * Slot of the prepended default entry, and the fallback whenever no loaded ringtone
         * matches the stored URI.
         */
        const val DEFAULT_INDEX = 0
    }

    val defaultName by lazy { stringProvider.getString(R.string.default_name) }

    /**
     * A name set before the list loads is previewed and then cleared right after the next list is
     * published, so the request is not lost.
     */
    var pendingSoundName: String? = null

    private val mutableRingtones = MutableStateFlow<List<RingtoneListItem>>(emptyList())

    val ringtones = mutableRingtones.asStateFlow()


    /**
     * Turns the player's listener into a StateFlow; starting eagerly registers the listener when
     * the view model is built, and awaitClose removes it when viewModelScope is cancelled.
     */
    val isPreviewPlaying = callbackFlow {
        ringtonePlayer.setOnPlayingChangedListener { isPlaying ->
            trySend(isPlaying)
        }
        awaitClose {
            ringtonePlayer.setOnPlayingChangedListener(null)
        }
    }.stateIn(
        scope = viewModelScope,
        initialValue = ringtonePlayer.isPlaying(),
        started = SharingStarted.Eagerly
    )

    /**
     * Each flow below starts from its stored preference; the collectors in init write every later
     * value back, and the first collection writes the starting value back unchanged.
     */
    private val mutableHaptic = MutableStateFlow(preferences.haptic)
    val haptic = mutableHaptic.asStateFlow()

    private val mutableShuffle = MutableStateFlow(preferences.shuffle)
    val shuffle = mutableShuffle.asStateFlow()

    private val mutableVolume = MutableStateFlow(preferences.volume)
    val volume = mutableVolume.asStateFlow()

    private val mutableSnooze = MutableStateFlow(preferences.snooze)
    val snooze = mutableSnooze.asStateFlow()

    private val mutableVibrate = MutableStateFlow(preferences.vibrate)
    val vibrate = mutableVibrate.asStateFlow()

    private val mutableRingtoneName = MutableStateFlow(preferences.ringtoneName)
    val ringtoneName = mutableRingtoneName.asStateFlow()

    // Emits whenever any of the screen's values changes
    val uiState: Flow<Unit> = combine(
        haptic,
        shuffle,
        volume,
        snooze,
        vibrate,
        ringtoneName,
        ringtones,
        isPreviewPlaying
    ) { }

    init {
        // Empty loads are dropped, so a list holding only the default entry is never published and
        // a pending preview is not used up on an empty load.
        val notEmptyFlow = loadRingtones().filter { it.isNotEmpty() }
        val mappedRingtonesFlow = notEmptyFlow.map { list ->
            list.map { ringtone ->
                RingtoneListItem(
                    name = ringtone.name,
                    sound = AlarmSound(
                        name = ringtone.name,
                        uri = Uri.parse(ringtone.uri)
                    )
                )
            }
        }

       mappedRingtonesFlow
            .onEach { ringtoneItems ->
                val defaultName = defaultName
                val alarmDefaultUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)
                // Without a system default alarm URI, a URI in the android.resource scheme is
                // built that points at this package's bundled raw sound.
                val defaultUri = if (alarmDefaultUri != null) {
                    Uri.parse(alarmDefaultUri.toString())
                } else {
                    Uri.Builder()
                        .scheme(ContentResolver.SCHEME_ANDROID_RESOURCE)
                        .authority(context.packageName)
                        .path(R.raw.custom_alarm_sound.toString())
                        .build()
                }

                val defaultRingtone = RingtoneListItem(
                    name = defaultName,
                    sound = AlarmSound(
                        name = defaultName,
                        uri = defaultUri
                    ),
                    isSelected = false
                )

                // For a load of [A, B] this gives [Default, A, B]; if the stored URI equals B's
                // URI, selectedIndex is 2, otherwise it is 0.
                val updatedList = listOf(defaultRingtone) + ringtoneItems
                val mutableList = updatedList.toMutableList()
                val selectedIndex = mutableList.indexOfSelectedSound()

                mutableList[selectedIndex] = mutableList[selectedIndex].copy(isSelected = true)

                mutableRingtones.emit(mutableList)


                // Runs after the emit so previewSound can find the name in ringtones.value.
                pendingSoundName?.let { soundName ->
                    previewSound(soundName)
                    pendingSoundName = null
                }
            }
            .flowOn(dispatcherProvider.io())
            .shareIn(viewModelScope, SharingStarted.Eagerly)


        haptic.onEach { preferences.haptic = it }.launchIn(viewModelScope)
        shuffle.onEach { preferences.shuffle = it }.launchIn(viewModelScope)
        volume.onEach { preferences.volume = it }.launchIn(viewModelScope)
        snooze.onEach { preferences.snooze = it }.launchIn(viewModelScope)
        vibrate.onEach { preferences.vibrate = it }.launchIn(viewModelScope)
        ringtoneName.onEach { preferences.ringtoneName = it }.launchIn(viewModelScope)

    }

    fun selectAlarmSound(alarmSound: AlarmSound) {
        // Reselecting the stored URI changes nothing.
        if (preferences.alarmUri != alarmSound.uri.toString()) {
            preferences.alarmUri = alarmSound.uri.toString()
            // A blank name is stored as the default name, which indexOfSelectedSound then resolves
            // to index 0.
            preferences.alarmName = alarmSound.name.ifBlank { defaultName }


            val ringtones: MutableList<RingtoneListItem> = this.mutableRingtones.value.toMutableList()
            // The preferences are already saved, so a choice made before the list loads is still
            // flagged when the init pipeline builds the list.
            if(ringtones.isEmpty()) {
                return
            }
            val oldIndex = ringtones.indexOfFirst { it.isSelected }
            // Worked out from the preferences just written, so it points at the row for
            // alarmSound.
            val newIndex = ringtones.indexOfSelectedSound()
            ringtones[oldIndex] = ringtones[oldIndex].copy(isSelected = false)
            ringtones[newIndex] = ringtones[newIndex].copy(isSelected = true)
             mutableRingtones.value = ringtones
        }

    }




    /**
     * Builds the stored sound from preferences and uses the system default alarm URI when no URI
     * is stored.
     */
    private fun MutableList<RingtoneListItem>.indexOfSelectedSound(): Int {
        val uriString = preferences.alarmUri
        val name = preferences.alarmName
        val sound = AlarmSound(
            name = name,
            uri = Uri.parse(uriString ?: RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM).toString())
        )

        // When the stored name is the default name, index 0 is returned without comparing URIs.
        return if (defaultName != sound.name && sound.uri !== Uri.EMPTY) {
            // Index 0 holds the default entry, so matching starts after it
            withIndex().drop(1).firstOrNull { ringtone ->
                ringtone.value.sound.uri.toString() == sound.uri.toString()
            }?.index ?: DEFAULT_INDEX
        } else {
            DEFAULT_INDEX
        }
    }


    fun previewSound(soundName: String) {
        // Only the first row with a matching name is played; an unknown name does nothing.
        ringtones.value.firstOrNull { it.name == soundName }?.let {
            ringtonePlayer.play(it.sound.uri)
        }
    }
}
