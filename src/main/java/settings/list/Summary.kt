/*
 * Describes a titled settings row with an optional summary line, an enabled flag and a click
 * callback.
 */
package settings.list

internal data class Summary(
    override val itemId: Int,
    val title: String,
    val summary: String?,
    val enabled: Boolean,
    val onClickListener: () -> Unit
) : ListItem {

    // The click listener takes no part in equality
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Summary) return false
        return title == other.title && enabled == other.enabled && summary == other.summary &&
            itemId == other.itemId
    }

    /**
     * Hashes the same four fields that equals compares, so equal items always share a hash.
     */
    override fun hashCode(): Int {
        var result = title.hashCode()
        // A null summary contributes 0, which is consistent with equals, where two null summaries
        // compare equal.
        result = 31 * result + (summary?.hashCode() ?: 0)
        result = 31 * result + enabled.hashCode()
        result = 31 * result + itemId
        return result
    }
}
