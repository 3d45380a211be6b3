package app.alarm.settings

import settings.list.AddRingtoneItem
import settings.list.DividerItem
import settings.list.SummaryItem
import settings.list.SwitchItem
import settings.list.VolumeItem

/**
 * Rebuilds the whole list from current flow values, so items hold snapshots; call again after any
 * of them change.
 */
class SettingsListBuilder(private val viewModel: AlarmSoundSettingsFragment) {

    fun build() {
        val titleAmount = viewModel.getCachedString(R.string.title_ringtone_amount, viewModel.stringCache)
        val summaryAmount = viewModel.getCachedString(R.string.description_ringtone_amount, viewModel.stringCache)
        val isVolumeEnabled = viewModel.vm.ringtoneUriFlow.value
        val switchAmount = SwitchItem(id = 0, title = titleAmount, summary = summaryAmount, enabled = true, checked = isVolumeEnabled, onChange = SwitchToggleHandler(viewModel, 2))

        val titleLoop = viewModel.getCachedString(R.string.title_ringtone_loop, viewModel.stringCache)
        val summaryLoop = viewModel.getCachedString(R.string.description_ringtone_loop, viewModel.stringCache)
        val isLoopEnabled = viewModel.vm.ringtoneNameFlow.value
        val switchLoop = SwitchItem(id = 1, title = titleLoop, summary = summaryLoop, enabled = true, checked = isLoopEnabled, onChange = SwitchToggleHandler(viewModel, 3))

        val divider1 = DividerItem(id = 2)

        val titleDuration = viewModel.getCachedString(R.string.title_alarm_snooze, viewModel.stringCache)
        // Throws NoSuchElementException unless alarmDurations has an entry equal to the current
        // snooze value.
        val alarmDuration = viewModel.alarmDurations.first { it.duration == viewModel.vm.snoozeFlow.value }
        // Enabled while either of the first two switches is checked.
        val isDurationEnabled = viewModel.vm.ringtoneUriFlow.value || viewModel.vm.ringtoneNameFlow.value
        val summaryDuration = SummaryItem(id = 3, title = titleDuration, summary = alarmDuration.label, enabled = isDurationEnabled, onClick = ItemClickHandler(viewModel, 2))

        val titleVibrate = viewModel.getCachedString(R.string.title_enable_vibrate, viewModel.stringCache)
        val summaryVibrate = viewModel.getCachedString(R.string.description_enable_vibrate, viewModel.stringCache)
        // Most items below are enabled only while ringtoneUriFlow is true.
        val isVibrateEnabled = viewModel.vm.ringtoneUriFlow.value
        val vibrateValue = viewModel.vm.vibrateFlow.value
        val switchVibrate = SwitchItem(id = 4, title = titleVibrate, summary = summaryVibrate, enabled = isVibrateEnabled, checked = vibrateValue, onChange = SwitchToggleHandler(viewModel, 4))

        val volumeTitle = viewModel.getCachedString(R.string.title_ringtone_volume, viewModel.stringCache)
        val isVolumeEnabledStream = viewModel.vm.ringtoneUriFlow.value
        val volumeValue = viewModel.vm.volumeFlow.value
        val switchVolume = SwitchItem(id = 5, title = volumeTitle, summary = null, enabled = isVolumeEnabledStream, checked = volumeValue, onChange = SwitchToggleHandler(viewModel, 0))

        val streamTitle = viewModel.getCachedString(R.string.title_ringtone_stream, viewModel.stringCache)
        val streams = viewModel.streams.value
        val streamLabels = viewModel.streamLabels.value
        val stream = viewModel.vm.repeatFlow.value
        // streams and streamLabels must be parallel and hold the current value, or indexOf gives
        // -1 and the label lookup throws.
        val streamIndex = streams.indexOf(stream)
        val streamLabel = streamLabels[streamIndex]
        val isRepeatEnabled = viewModel.vm.ringtoneUriFlow.value
        val repeatSummary = SummaryItem(id = 6, title = streamTitle, summary = streamLabel, enabled = isRepeatEnabled, onClick = ItemClickHandler(viewModel, 0))

        val streamValue = viewModel.vm.repeatFlow.value
        val isRepeatEnabledstream = viewModel.vm.ringtoneUriFlow.value
        val volumeItem = VolumeItem(id = 7, volume = streamValue, enabled = isRepeatEnabledstream)

        val divider2 = DividerItem(id = 8)

        val isAddEnabled = viewModel.vm.ringtoneUriFlow.value
        val addItem = AddRingtoneItem(enabled = isAddEnabled, id = 9, onAddClick = ItemClickHandler(viewModel, 1))

        // List order is display order; ids 0 to 9 are distinct per item.
        val list = listOf(switchAmount, switchLoop, divider1, summaryDuration, switchVibrate, switchVolume, repeatSummary, volumeItem, divider2, addItem)

        viewModel.settingsAdapter.submitList(list)
    }
}
