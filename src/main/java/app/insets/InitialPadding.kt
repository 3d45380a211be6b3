package app.insets

/**
 * A view's padding as it was before any window insets were applied, so insets can be added to it
 * again on every pass without adding up.
 */
data class InitialPadding(val left: Int, val top: Int, val right: Int, val bottom: Int)
