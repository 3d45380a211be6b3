/*
 * Describes one ringtone row: its display name, selected, playing and enabled state, and its
 * AlarmSound. Its click callback receives the Ringtone itself.
 */
package settings.list

import app.alarm.sound.AlarmSound

internal data class Ringtone(
    override val itemId: Int,
    val name: String,
    val isSelected: Boolean,
    val isPlaying: Boolean,
    val enabled: Boolean,
    val sound: AlarmSound,
    val onClickListener: (Ringtone) -> Unit
) : ListItem {

    // The click listener takes no part in equality
    override fun equals(other: Any?): Boolean {
        // Two rows with equal fields but different lambda instances still compare equal here.
        if (this === other) return true
        if (other !is Ringtone) return false
        return name == other.name && isSelected == other.isSelected && isPlaying == other.isPlaying &&
            enabled == other.enabled && sound == other.sound && itemId == other.itemId
    }

    /**
     * Hashes the same six fields that equals compares, using the usual multiplier of 31, so items
     * that are equal always hash equally.
     */
    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + isSelected.hashCode()
        result = 31 * result + isPlaying.hashCode()
        result = 31 * result + enabled.hashCode()
        result = 31 * result + sound.hashCode()
        result = 31 * result + itemId
        return result
    }
}
