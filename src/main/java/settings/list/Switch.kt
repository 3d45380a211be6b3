/*
 * Describes a toggle row with a title, an optional summary, enabled and checked state, and a
 * callback that takes a Boolean.
 */
package settings.list

internal data class Switch(
    override val itemId: Int,
    val title: String,
    val summary: String?,
    val enabled: Boolean,
    val checked: Boolean,
    val onCheckedChangeListener: (Boolean) -> Unit
) : ListItem {

    // The change listener takes no part in equality
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Switch) return false
        // A difference in checked alone makes two items unequal, so a toggled row never equals its
        // earlier state.
        return title == other.title && summary == other.summary && enabled == other.enabled &&
            checked == other.checked && itemId == other.itemId
    }

    /**
     * Hashes exactly the five fields that equals compares, in a fixed order. A null summary adds
     * 0.
     */
    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + (summary?.hashCode() ?: 0)
        result = 31 * result + enabled.hashCode()
        result = 31 * result + checked.hashCode()
        result = 31 * result + itemId
        return result
    }
}
