package app.header

/**
 * The settings screen's header for the child screen on show: its title and back icon.
 */
data class HeaderState(val titleRes: Int, val iconRes: Int)
