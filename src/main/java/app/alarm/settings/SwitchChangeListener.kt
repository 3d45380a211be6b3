/*
 * Handles list callbacks chosen by kind, each after a brief vibration. Kind 1 takes a tapped
 * ringtone, plays it by name and selects its sound. Kinds 0, 2, 3 and any other kind each take a
 * Boolean switch value and write it into a different view-model state.
 */
package app.alarm.settings

import settings.list.Ringtone as RingtoneItem

class SwitchChangeListener(
    private val owner: AlarmSoundSettingsFragment,
    private val kind: Int
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            1 -> {
                // The argument type depends on kind: a RingtoneItem here and a Boolean in every
                // other branch, and a wrong type throws ClassCastException.
                val ringtone = p1 as RingtoneItem
                owner.hapticFeedback.vibrateBriefly()
                owner.viewModel.playByName(ringtone.name)
                owner.viewModel.selectSound(ringtone.sound)
            }

            0 -> {
                val checked = p1 as Boolean
                owner.hapticFeedback.vibrateBriefly()
                owner.viewModel.volumeState.value = checked
            }

            2 -> {
                val checked = p1 as Boolean
                owner.hapticFeedback.vibrateBriefly()
                owner.viewModel.ringtoneUriState.value = checked
            }

            3 -> {
                val checked = p1 as Boolean
                owner.hapticFeedback.vibrateBriefly()
                owner.viewModel.ringtoneNameState.value = checked
            }

            else -> {
                val checked = p1 as Boolean
                owner.hapticFeedback.vibrateBriefly()
                owner.viewModel.vibrateState.value = checked
            }
        }
    }
}
