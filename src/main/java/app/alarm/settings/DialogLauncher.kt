/*
 * Runs one of three click actions chosen by kind, each starting with a brief vibration. Kind 1
 * logs an event, stops preview playback and opens the audio picker. Kind 0 opens a single-choice
 * dialog of stream labels, and any other kind opens one of alarm duration labels. Each dialog
 * reports back to the fragment's result listener under the same request key.
 */
package app.alarm.settings

import app.alarm.sound2.TimedRingtonePlayer
import app.fragments2.SingleChoiceDialogFragment
import duration.AlarmDuration

class DialogLauncher(
    private val owner: AlarmSoundSettingsFragment,
    private val kind: Int
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            1 -> {
                owner.logger.logEvent("SoundScreenAddClick")
                owner.hapticFeedback.vibrateBriefly()
                (owner.viewModel.ringtonePlayer as TimedRingtonePlayer).stop()
                // The contract takes no input, and its result goes to the fragment's
                // ringtonePicker callback.
                owner.ringtonePicker.launch(Unit)
            }

            0 -> {
                owner.hapticFeedback.vibrateBriefly()
                val fm = owner.childFragmentManager
                val streamArray = owner.streamLabels
                val repeatValue = owner.viewModel.repeatFlow.value
                // indexOf gives -1 when the current repeat value is not among streams, and that -1
                // is passed on as checked.
                val checked = owner.streams.indexOf(repeatValue)
                SingleChoiceDialogFragment.show(
                    fm,
                    "KEY_REQUEST_VOLUME_STREAM",
                    2132017573,
                    arrayOf<CharSequence>(*streamArray),
                    checked
                )
            }

            else -> {
                owner.hapticFeedback.vibrateBriefly()
                val fm = owner.childFragmentManager
                // Labels keep alarmDurations order, so the index the dialog returns maps straight
                // back to the same duration.
                val items = owner.alarmDurations.map<AlarmDuration, CharSequence> { it.label }.toTypedArray()
                // Preselects the first duration equal to the current snooze value, or -1 when none
                // matches.
                val checked = owner.alarmDurations.indexOfFirst {
                    it.duration == owner.viewModel.snoozeFlow.value
                }
                SingleChoiceDialogFragment.show(
                    fm,
                    "KEY_REQUEST_ALARM_DURATION",
                    2132017584,
                    items,
                    checked
                )
            }
        }
    }
}
