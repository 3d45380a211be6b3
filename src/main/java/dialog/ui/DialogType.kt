package dialog.ui

/**
 * How the interaction dialog stands on screen: a centred dialog, or a sheet along the bottom edge.
 */
enum class DialogType {
    DIALOG,
    SHEET,
}
