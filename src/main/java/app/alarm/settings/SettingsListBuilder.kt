/*
 * Builds the alarm-sound settings rows from the current values of the view model's flows and hands
 * them to the fragment's adapter. Each row takes its title and summary text from getCachedString.
 * Its checked state or summary comes from a flow value. Most rows are enabled by ringtoneUriFlow's
 * value. The builder is also a suspend (Unit) -> Unit, so it can be passed as a callback. Each
 * call rebuilds the whole list from the flows' values at that moment.
 */
package app.alarm.settings

import com.zenrolio.timerplus.R
import settings.list.AddRingtone
import settings.list.DividerItem
import settings.list.Summary
import settings.list.Switch
import settings.list.Volume

class SettingsListBuilder(private val viewModel: AlarmSoundSettingsFragment) : suspend (Unit) -> Unit {

    /**
     * The Unit argument is ignored. build itself does not suspend, so the list is submitted before
     * invoke returns.
     */
    override suspend fun invoke(value: Unit) = build()

    fun build() {
        val titleAmount = viewModel.getCachedString(R.string.title_ringtone_amount, viewModel.stringCache)
        val summaryAmount = viewModel.getCachedString(R.string.description_ringtone_amount, viewModel.stringCache)
        val isVolumeEnabled = viewModel.viewModel.ringtoneUriFlow.value
        // Item ids run from 0 to 9 in the same order the rows are placed in the final list.
        val switchAmount = Switch(itemId = 0, title = titleAmount, summary = summaryAmount, enabled = true, checked = isVolumeEnabled, onCheckedChangeListener = SwitchChangeListener(viewModel, 2))

        val titleLoop = viewModel.getCachedString(R.string.title_ringtone_loop, viewModel.stringCache)
        val summaryLoop = viewModel.getCachedString(R.string.description_ringtone_loop, viewModel.stringCache)
        val isLoopEnabled = viewModel.viewModel.ringtoneNameFlow.value
        val switchLoop = Switch(itemId = 1, title = titleLoop, summary = summaryLoop, enabled = true, checked = isLoopEnabled, onCheckedChangeListener = SwitchChangeListener(viewModel, 3))

        val divider1 = DividerItem(itemId = 2)

        val titleDuration = viewModel.getCachedString(R.string.title_alarm_snooze, viewModel.stringCache)
        // first throws if no entry in alarmDurations has a duration equal to snoozeFlow's value,
        // so that value must always be one of the listed durations.
        val alarmDuration = viewModel.alarmDurations.first { it.duration == viewModel.viewModel.snoozeFlow.value }
        // The snooze row stays enabled while either the first or the second switch's flow value is
        // true.
        val isDurationEnabled = viewModel.viewModel.ringtoneUriFlow.value || viewModel.viewModel.ringtoneNameFlow.value
        val summaryDuration = Summary(itemId = 3, title = titleDuration, summary = alarmDuration.label, enabled = isDurationEnabled, onClickListener = DialogLauncher(viewModel, 2))

        val titleVibrate = viewModel.getCachedString(R.string.title_enable_vibrate, viewModel.stringCache)
        val summaryVibrate = viewModel.getCachedString(R.string.description_enable_vibrate, viewModel.stringCache)
        val isVibrateEnabled = viewModel.viewModel.ringtoneUriFlow.value
        val vibrateValue = viewModel.viewModel.vibrateFlow.value
        val switchVibrate = Switch(itemId = 4, title = titleVibrate, summary = summaryVibrate, enabled = isVibrateEnabled, checked = vibrateValue, onCheckedChangeListener = SwitchChangeListener(viewModel, 4))

        val volumeTitle = viewModel.getCachedString(R.string.title_ringtone_volume, viewModel.stringCache)
        val isVolumeEnabledStream = viewModel.viewModel.ringtoneUriFlow.value
        val volumeValue = viewModel.viewModel.volumeFlow.value
        val switchVolume = Switch(itemId = 5, title = volumeTitle, summary = null, enabled = isVolumeEnabledStream, checked = volumeValue, onCheckedChangeListener = SwitchChangeListener(viewModel, 0))

        val streamTitle = viewModel.getCachedString(R.string.title_ringtone_stream, viewModel.stringCache)
        val streams = viewModel.streams
        val streamLabels = viewModel.streamLabels
        val stream = viewModel.viewModel.repeatFlow.value
        // streams and streamLabels are paired by position, so a stream at index 2 shows
        // streamLabels[2]. If repeatFlow's value is not in streams, indexOf returns -1 and the
        // lookup throws.
        val streamIndex = streams.indexOf(stream)
        val streamLabel = streamLabels[streamIndex]
        val isRepeatEnabled = viewModel.viewModel.ringtoneUriFlow.value
        val repeatSummary = Summary(itemId = 6, title = streamTitle, summary = streamLabel, enabled = isRepeatEnabled, onClickListener = DialogLauncher(viewModel, 0))

        val streamValue = viewModel.viewModel.repeatFlow.value
        val isRepeatEnabledstream = viewModel.viewModel.ringtoneUriFlow.value
        // The volume row is keyed by the same repeatFlow value that the stream summary shows.
        val volumeItem = Volume(itemId = 7, stream = streamValue, enabled = isRepeatEnabledstream)

        val divider2 = DividerItem(itemId = 8)

        val isAddEnabled = viewModel.viewModel.ringtoneUriFlow.value
        val addItem = AddRingtone(enabled = isAddEnabled, itemId = 9, onClickListener = DialogLauncher(viewModel, 1))

        val list = listOf(switchAmount, switchLoop, divider1, summaryDuration, switchVibrate, switchVolume, repeatSummary, volumeItem, divider2, addItem)

        // submitList replaces the adapter's whole content, so build must run again after any flow
        // changes for the rows to reflect them.
        viewModel.settingsAdapter.submitList(list)
    }
}
