package dialog.ui

/**
 * The button of the interaction dialog that was clicked.
 */
enum class ActionHandler {
    PRIMARY,
    SECONDARY,
    NONE,
}
