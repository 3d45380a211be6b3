package app.timer5

/**
 * Stored as [value] in the timer table's color_label column (0 for no label).
 */
enum class ColorLabel2(val value: Int) {
    EMPTY(0);

    companion object
}
