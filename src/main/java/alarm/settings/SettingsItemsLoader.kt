/*
 * Builds the alarm settings screen as a flat list of rows from the fragment's view model and hands
 * that list to the adapter in one call. The activate switch always comes first. An ad divider and
 * ad row follow only when the view model's error value is a NativeAdShow for the INDIVIDUAL_ALARM
 * placement. All other rows appear only while the model has alarm settings. Row callbacks never
 * edit rows: each builds a new model and passes it to viewModel.setModel, and updateAlarmSettings
 * is the shared path for the per-setting switches.
 */
package alarm.settings

import app.ads.AdPlacement
import app.ads.NativeAdShow
import app.fragments2.SingleChoiceDialogFragment
import app.timer5.AlarmSettingModel
import duration.AlarmDuration
import com.zenrolio.timerplus.R
import settings.list.AddRingtone
import settings.list.DividerItem
import settings.list.ListItem
import settings.list.NativeAd
import settings.list.Summary
import settings.list.Switch

/**
 * Builds the alarm settings rows from the timer's own alarm settings and passes the whole list to
 * the adapter. SettingsActionHandler's and AlarmDurationHandler's branches are the rows' plain
 * lambdas.
 */
internal class SettingsItemsLoader(
    private val settingsFragment: AlarmSettingsFragment
) {

    /**
     * Reads viewModel.model fresh on every call and creates a new list, so no row is kept between
     * calls.
     */
    fun load() {
        settingsFragment.apply {
            val cachedStrings = stringCache
            val items = mutableListOf<ListItem>()
            val alarmSettings = viewModel.model.alarmSettings
            // Any other error value, or an ad for a different placement, gives null, and then no
            // ad rows are added.
            val nativeAd = (viewModel.error.value as? NativeAdShow)
                ?.takeIf { it.placement == AdPlacement.INDIVIDUAL_ALARM }?.nativeAdInfo
            // space before activate
            items.add(DividerItem(0))
            // activate
            items.add(
                Switch(
                    itemId = 1,
                    title = getCachedString(2132017397, cachedStrings),
                    summary = null,
                    enabled = true,
                    checked = alarmSettings != null
                ) { enabled ->
                    hapticFeedback.vibrateBriefly()
                    // Turning on takes fresh settings from timerAlarmSettingsResolver; turning off
                    // stores null, and then load builds only the activate row and any ad rows.
                    val settings = if (enabled) viewModel.timerAlarmSettingsResolver.resolve() else null
                    viewModel.setModel(viewModel.model.withAlarmSettings(settings))
                }
            )
            // The ad rows use ids -100 and -101, which differ from the ids 0 to 10 of every other
            // row.
            if (nativeAd != null) {
                // divider before ad
                items.add(
                    DividerItem(-100)
                )
                // ad
                items.add(
                    NativeAd(
                        -101, nativeAd
                    )
                )
            }
            // Inside this block alarmSettings is smart cast to non-null. The duration row is
            // enabled when sound or vibration is on, while the loop, crescendo and add ringtone
            // rows follow isSoundEnabled alone.
            if (alarmSettings != null) {
                // divider after activate
                items.add(
                    DividerItem(2)
                )
                // flash
                items.add(
                    Switch(
                        itemId = 3,
                        title = getCachedString(2132017439, cachedStrings),
                        summary = null,
                        enabled = true,
                        checked = alarmSettings.isSoundEnabled
                    ) { enabled -> updateAlarmSettings { it.copy(isSoundEnabled = enabled) } }
                )
                // vibrate
                items.add(
                    Switch(
                        itemId = 4,
                        title = getCachedString(2132017591, cachedStrings),
                        summary = null,
                        enabled = true,
                        checked = alarmSettings.isVibrationEnabled
                    ) { enabled -> updateAlarmSettings { it.copy(isVibrationEnabled = enabled) } }
                )
                // divider after vibration
                items.add(
                    DividerItem(5)
                )
                // stop after
                items.add(
                    Summary(
                        itemId = 6,
                        title = getCachedString(2132017584, cachedStrings),
                        summary = alarmDurations.first {
                            // alarmDurations must contain an entry whose duration equals the
                            // stored alarmDuration, because first throws NoSuchElementException
                            // when nothing matches.
                            it.duration == alarmSettings.alarmDuration
                        }.label,
                        enabled = alarmSettings.isSoundEnabled || alarmSettings.isVibrationEnabled
                    ) {
                        hapticFeedback.vibrateBriefly()
                        // Labels and the preselected index both come from alarmDurations, so
                        // choice i means alarmDurations[i]. For example, a stored duration at
                        // position 2 opens the dialog with the third label checked. The choice
                        // comes back under the KEY_REQUEST_ALARM_DURATION request key.
                        SingleChoiceDialogFragment.show(
                            childFragmentManager,
                            "KEY_REQUEST_ALARM_DURATION",
                            2132017584,
                            alarmDurations.map<AlarmDuration, CharSequence> { it.label }.toTypedArray(),
                            alarmDurations.indexOfFirst { it.duration == alarmSettings.alarmDuration }
                        )
                    }
                )
                // fade after
                items.add(
                    Switch(
                        itemId = 7,
                        title = getCachedString(2132017579, cachedStrings),
                        summary = null,
                        enabled = alarmSettings.isSoundEnabled,
                        checked = alarmSettings.isLoopEnabled
                    ) { enabled -> updateAlarmSettings { it.copy(isLoopEnabled = enabled) } }
                )
                // reactivate after
                items.add(
                    Switch(
                        itemId = 8,
                        title = getCachedString(2132017572, cachedStrings),
                        summary = null,
                        enabled = alarmSettings.isSoundEnabled,
                        checked = alarmSettings.isCrescendoEnabled
                    ) { enabled -> updateAlarmSettings { it.copy(isCrescendoEnabled = enabled) } }
                )
                // divider after duration
                items.add(
                    DividerItem(9)
                )
                // add ringtone
                items.add(
                    AddRingtone(
                        alarmSettings.isSoundEnabled,
                        10
                    ) {
                        logger.logEvent("SoundScreenAddClick")
                        hapticFeedback.vibrateBriefly()
                        // Stops the ringtone player before the picker opens, so a sound started
                        // from this screen does not keep playing under it.
                        viewModel.ringtonePlayer.stop()
                        ringtoneLauncher.launch(Unit)
                    }
                )
            }
            // The whole list is replaced, so the order of the adds above is the on-screen order.
            settingsAdapter.submitList(items)
        }
    }

    /** A switch of the timer's own alarm settings; a timer without them keeps null. */
    private fun updateAlarmSettings(change: (AlarmSettingModel) -> AlarmSettingModel) {
        // The per-setting switch lambdas do not vibrate themselves; the haptic feedback comes from
        // here.
        settingsFragment.hapticFeedback.vibrateBriefly()
        val viewModel = settingsFragment.viewModel
        val model = viewModel.model
        // change runs on the current model's settings, not on the ones captured when the row was
        // built. For example, if isVibrationEnabled is true, toggling it off stores a copy with
        // false, and every other field keeps its value.
        viewModel.setModel(model.withAlarmSettings(model.alarmSettings?.let(change)))
    }
}
