/*
 * Runs one of three zero-argument actions for the alarm settings screen, chosen by kind: open the
 * alarm-duration chooser, open the audio picker, or return the parent fragment.
 */
package alarm.settings

import app.R
import app.fragments2.SingleChoiceDialogFragment
import na.D_2

class AlarmDurationHandler(private val fragment: AlarmSettingsFragment, private val kind: Int) : () -> Any {
    override fun invoke(): Any {
        when (kind) {
            0 -> {
                fragment.hapticFeedback.vibrateBriefly()
                // The preselected row is the first duration equal to the initial duration, or -1
                // if none matches; the fragment's listener for this key reads alarmDurations at
                // the checked index.
                SingleChoiceDialogFragment.show(
                    fragment.childFragmentManager,
                    "KEY_REQUEST_ALARM_DURATION",
                    R.string.alarm_sound_title,
                    fragment.alarmDurations.map { it.label }.toTypedArray(),
                    fragment.alarmDurations.indexOfFirst { it.duration == fragment.viewModel.initialDuration.value }
                )
                return Unit
            }
            1 -> {
                D_2.K(fragment.logger, "SoundScreenAddClick")
                fragment.hapticFeedback.vibrateBriefly()
                // Stops any ringtone preview before the picker opens.
                fragment.viewModel.ringtonePlayer.stop()
                fragment.ringtoneLauncher.launch(Unit)
                return Unit
            }
            else -> {
                // Any other kind returns the parent fragment, the owner the fragment's viewModel
                // is scoped to.
                return fragment.requireParentFragment()
            }
        }
    }
}
