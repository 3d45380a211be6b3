package app.compat

/**
 * Short haptic tick for button presses and pickers.
 */
interface HapticFeedback {
    fun vibrateBriefly()
}
