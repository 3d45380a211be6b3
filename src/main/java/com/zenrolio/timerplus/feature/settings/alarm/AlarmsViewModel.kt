/*
 * Backs an alarm settings screen by loading the available ringtones, appending a default entry and
 * marking as selected the one that matches the stored sound URI and name. Six settings flows start
 * from AlarmPreferences, and each is written back by a collector launched in init, so assigning a
 * new value to one of them saves it. Preview playback state comes from the RingtonePlayer
 * callback. A sound name requested before the list loads waits in pendingSoundName and is played
 * once the list arrives.
 */
package com.zenrolio.timerplus.feature.settings.alarm

import android.app.Application
import android.media.RingtoneManager
import android.net.Uri
import com.zenrolio.timerplus.R
import player.RingtonePlayer
import core.DispatcherProvider
import core.RingtoneNameExtractor
import core.StringProvider
import media.LoadRingtones
import media.PersistUserMusic
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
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
import kotlinx.coroutines.channels.awaitClose
import base.BaseViewModel
import audio.RingtoneSound
import audio.defaultRingtoneUri
import prefs.AlarmPreferences
import androidx.lifecycle.viewModelScope

class AlarmsViewModel(
  private val context: Application,
  private val ringtoneNameExtractor: RingtoneNameExtractor,
  private val persistUserMusic: PersistUserMusic,
  private val loadRingtones: LoadRingtones,
  private val preferences: AlarmPreferences,
  private val ringtonePlayer: RingtonePlayer,
  dispatcherProvider: DispatcherProvider,
  private val stringProvider: StringProvider
) : BaseViewModel() {

  /**
   * After each load, exactly one item has isSelected set to true, chosen by findSelectedIndex.
   */
  data class RingtoneListItem(val name: String, val sound: RingtoneSound, val isSelected: Boolean = false)

  private val _ringtones: MutableStateFlow<List<RingtoneListItem>> = MutableStateFlow(value = emptyList())
  val ringtones: StateFlow<List<RingtoneListItem>> = _ringtones.asStateFlow()

  /**
   * This is read only inside the loading pipeline, on the next non-empty emission, and then
   * cleared.
   */
  var pendingSoundName: String? = null

  private val defaultName by lazy { stringProvider.getString(R.string.default_name) }

  /**
   * The listener is registered for as long as the flow is collected and is cleared in awaitClose.
   * Eager sharing, seeded with isPlaying(), gives a value before the first callback fires.
   */
  val isPreviewPlaying = callbackFlow {
    ringtonePlayer.setOnPlaybackChanged { trySend(it) }
    awaitClose { ringtonePlayer.setOnPlaybackChanged(null) }
  }.stateIn(viewModelScope, SharingStarted.Eagerly, ringtonePlayer.isPlaying())

  private val _vibrationEnabled = MutableStateFlow(preferences.vibrationEnabled())
  val vibrationEnabled = _vibrationEnabled.asStateFlow()

  private val _silent = MutableStateFlow(preferences.silent())
  val silent = _silent.asStateFlow()

  private val _snooze = MutableStateFlow(preferences.snoozeSeconds().seconds)
  val snooze = _snooze.asStateFlow()

  private val _autoPreview = MutableStateFlow(preferences.autoPreview())
  val autoPreview = _autoPreview.asStateFlow()

  private val _loud = MutableStateFlow(preferences.loud())
  val loud = _loud.asStateFlow()

  private val _alarmLabel = MutableStateFlow(preferences.alarmLabel())
  val alarmLabel = _alarmLabel.asStateFlow()

  /**
   * The lambda ignores every value and returns Unit, so this flow only signals that one of the
   * eight flows changed.
   */
  val combined = combine(vibrationEnabled, silent, snooze, autoPreview, loud, alarmLabel, ringtones, isPreviewPlaying) { _ -> }

  init {
    loadRingtones()
      .filter { it.isNotEmpty() }
      .map { ringtoneInfos ->
        ringtoneInfos.map { ringtoneInfo ->
          RingtoneListItem(
            name = ringtoneInfo.name,
            sound = RingtoneSound(ringtoneInfo.name, Uri.parse(ringtoneInfo.uri)),
            isSelected = false
          )
        }
      }
      .onEach { ringtoneInfos ->
        // The default ringtone is appended after the loaded ones
        val default = RingtoneListItem(defaultName, RingtoneSound(defaultName, defaultRingtoneUri(context)))
        // The default entry is always the last item, which is why findSelectedIndex falls back to
        // lastIndex.
        val newList = (ringtoneInfos + listOf(default)).toMutableList()
        val selectedIndex = findSelectedIndex(newList)
        // For example, three loaded ringtones plus the default give four items. If the stored URI
        // matches none of them, index 3, the default entry, is selected.
        newList[selectedIndex] = newList[selectedIndex].copy(isSelected = true)
        _ringtones.value = newList

        // This runs after _ringtones is set, because setSoundByName searches the current list.
        pendingSoundName?.also { name ->
          setSoundByName(name)
          pendingSoundName = null
        }
      }
      .flowOn(dispatcherProvider.getDispatcher())
      .shareIn(viewModelScope, SharingStarted.Eagerly)

    // A StateFlow emits its current value on collection and skips equal values, so each preference
    // is written once at start and then only on real changes.
    vibrationEnabled.onEach { preferences.setVibrationEnabled(it) }.launchIn(viewModelScope)
    silent.onEach { preferences.setSilent(it) }.launchIn(viewModelScope)
    // Only whole seconds are stored, so 90.5 seconds is saved as 90.
    snooze.onEach { preferences.setSnoozeSeconds(it.inWholeSeconds.toInt()) }.launchIn(viewModelScope)
    autoPreview.onEach { preferences.setAutoPreview(it) }.launchIn(viewModelScope)
    loud.onEach { preferences.setLoud(it) }.launchIn(viewModelScope)
    alarmLabel.onEach { preferences.setAlarmLabel(it) }.launchIn(viewModelScope)
  }

  fun setSound(alarmSound: RingtoneSound) {
    val currentValue = preferences.soundUri()

    // Nothing happens when the URI is unchanged. A blank name is stored as the default name
    // instead.
    if (currentValue != alarmSound.uri.toString()) {
      preferences.setSoundUri(alarmSound.uri.toString())
      preferences.setSoundName(alarmSound.name.ifBlank { defaultName })

      val ringtoneList = _ringtones.value.toMutableList()
      // The preferences are already saved here. If the list has not loaded yet, the load marks the
      // selection through findSelectedIndex.
      if (ringtoneList.isEmpty()) return

      val oldSelected = ringtoneList.indexOfFirst { it.isSelected }
      val newSelected = findSelectedIndex(ringtoneList)

      // The old flag is cleared before the new one is set, so when both indices are equal the item
      // stays selected.
      ringtoneList[oldSelected] = ringtoneList[oldSelected].copy(isSelected = false)
      ringtoneList[newSelected] = ringtoneList[newSelected].copy(isSelected = true)
      _ringtones.value = ringtoneList
    }
  }

  private fun findSelectedIndex(list: List<RingtoneListItem>): Int {
    val soundUri = preferences.soundUri()
    val soundName = preferences.soundName()
    val default = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM).toString()
    // A missing stored URI falls back to the system default alarm URI.
    val soundState = RingtoneSound(soundName, Uri.parse(soundUri ?: default))

    return when {
      // If the stored name is the default name, or the URI is identical to Uri.EMPTY, the default
      // entry is selected. Otherwise the first item with an equal URI string is selected, and the
      // default entry is used when there is no match.
      soundState.name == defaultName || soundState.uri === Uri.EMPTY -> list.lastIndex
      else -> list.withIndex().firstOrNull { it.value.sound.uri.toString() == soundState.uri.toString() }?.index
        ?: list.lastIndex
    }
  }

  fun setSoundByName(soundName: String) {
    // The first item whose name matches exactly is played. If no item matches, nothing happens.
    _ringtones.value.find { it.name == soundName }?.also { ringtonePlayer.play(it.sound.uri) }
  }

  private companion object {
    const val DEFAULT_INDEX = 0
  }
}
