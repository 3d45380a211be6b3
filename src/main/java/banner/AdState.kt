package banner

/**
 * What the banner slot is doing, as the debug overlay shows it.
 */
enum class AdState {
    REQUESTING,
    FAILED,
    SHOWING
}
