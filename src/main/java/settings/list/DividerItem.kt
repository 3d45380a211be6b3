package settings.list

/**
 * A gap between the alarm sound screen's groups of rows.
 */
internal data class DividerItem(override val itemId: Int) : ListItem
