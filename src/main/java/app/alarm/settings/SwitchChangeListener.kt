package app.alarm.settings

import settings.list.Ringtone as RingtoneItem

class SwitchChangeListener(
    private val owner: AlarmSoundSettingsFragment,
    private val kind: Int
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        // Every kind outside 0 to 3 updates vibrateState; each branch casts p1 and throws on the
        // wrong type.
        when (kind) {
            1 -> {
                val g = p1 as RingtoneItem
                owner.hapticFeedback.vibrateBriefly()
                // Playback by name starts before the sound is recorded as selected.
                owner.viewModel.playByName(g.name)
                owner.viewModel.selectSound(g.sound)
            }

            0 -> {
                val b = p1 as Boolean
                owner.hapticFeedback.vibrateBriefly()
                owner.viewModel.volumeState.value = b
            }

            2 -> {
                val b = p1 as Boolean
                owner.hapticFeedback.vibrateBriefly()
                owner.viewModel.ringtoneUriState.value = b
            }

            3 -> {
                val b = p1 as Boolean
                owner.hapticFeedback.vibrateBriefly()
                owner.viewModel.ringtoneNameState.value = b
            }

            else -> {
                val b = p1 as Boolean
                owner.hapticFeedback.vibrateBriefly()
                owner.viewModel.vibrateState.value = b
            }
        }
    }
}
