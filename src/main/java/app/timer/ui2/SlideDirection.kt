package app.timer.ui2

/**
 * The axis a screen slides along when it is opened; the ordinal picks MaterialSharedAxis X, Y or Z
 * (AppUtils.toAxisCode).
 */
enum class SlideDirection {
    X,
    Y,
    Z
}
