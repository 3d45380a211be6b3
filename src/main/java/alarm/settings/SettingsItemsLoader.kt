package alarm.settings

import settings.list.AddRingtoneItem
import settings.list.DividerItem
import settings.list.ListItem
import settings.list.NativeAdItem
import settings.list.SpaceItem
import settings.list.SummaryItem
import settings.list.SwitchItem

/**
 * Builds the alarm settings rows from the view model's current flow values and passes the whole
 * list to the adapter.
 */
internal class SettingsItemsLoader(
    private val settingsFragment: AlarmSettingsFragment
) {

    fun load() {
        settingsFragment.apply {
            val cachedStrings = stringCache
            val items = mutableListOf<ListItem>()
            // space before activate
            items.add(SpaceItem(0))
            // activate
            items.add(
                SwitchItem(
                    id = 1,
                    title = getCachedString(2132017397, cachedStrings),
                    isEnabled = true,
                    ref = viewModel.activated.flow.value,
                    handler = SettingsActionHandler(this, 6)
                )
            )
            // The ad rows use negative ids so they never collide with the setting ids 0 to 10, and
            // they sit directly under the activate switch.
            if (viewModel.nativeAd.flow.value != null) {
                // divider before ad
                items.add(
                    DividerItem(-100)
                )
                // ad
                items.add(
                    NativeAdItem(
                        -101, viewModel.nativeAd.flow.value!!
                    )
                )
            }
            // All rows below appear only while the alarm is activated. Stop after is enabled when
            // flash or vibration is on, while fade and reactivate are enabled only with flash on.
            if (viewModel.activated.flow.value) {
                // divider after activate
                items.add(
                    DividerItem(2)
                )
                // flash
                items.add(
                    SwitchItem(
                        id = 3,
                        title = getCachedString(2132017439, cachedStrings),
                        isEnabled = true,
                        ref = viewModel.flashEnabled.flow.value,
                        handler = SettingsActionHandler(this, 7)
                    )
                )
                // vibrate
                items.add(
                    SwitchItem(
                        id = 4,
                        title = getCachedString(2132017591, cachedStrings),
                        isEnabled = true,
                        ref = viewModel.vibrationEnabled.flow.value,
                        handler = SettingsActionHandler(this, 0)
                    )
                )
                // divider after vibration
                items.add(
                    DividerItem(5)
                )
                // stop after
                items.add(
                    SummaryItem(
                        id = 6,
                        title = getCachedString(2132017584, cachedStrings),
                        summary = alarmDurations.first {
                            // first throws NoSuchElementException when the stored duration matches
                            // no entry in alarmDurations, so every saved duration must be listed
                            // there.
                            it.duration == viewModel.alarmDuration.flow.value
                        }.label,
                        isEnabled = viewModel.flashEnabled.flow.value || viewModel.vibrationEnabled.flow.value,
                        handler = AlarmDurationHandler(this, 0)
                    )
                )
                // fade after
                items.add(
                    SwitchItem(
                        id = 7,
                        title = getCachedString(2132017579, cachedStrings),
                        isEnabled = viewModel.flashEnabled.flow.value,
                        ref = viewModel.fadeEnabled.flow.value,
                        handler = SettingsActionHandler(this, 1)
                    )
                )
                // reactivate after
                items.add(
                    SwitchItem(
                        id = 8,
                        title = getCachedString(2132017572, cachedStrings),
                        isEnabled = viewModel.flashEnabled.flow.value,
                        ref = viewModel.reactivateEnabled.flow.value,
                        handler = SettingsActionHandler(this, 2)
                    )
                )
                // divider after duration
                items.add(
                    DividerItem(9)
                )
                // add ringtone
                items.add(
                    AddRingtoneItem(
                        viewModel.flashEnabled.flow.value,
                        10,
                        AlarmDurationHandler(this, 1)
                    )
                )
            }
            // Values are read once per call, so load must run again after any of them changes to
            // keep the rows current.
            settingsAdapter.setItems(items)
        }
    }
}
