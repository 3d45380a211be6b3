package app.timer5

/**
 * Stored as [value] in the timer table's color_label column (0 for no label).
 */
enum class ColorLabel2(val value: Int) {
    EMPTY(0),
    RED(1),
    ORANGE(2),
    YELLOW(3),
    GREEN(4),
    BLUE(5),
    PURPLE(6);

    companion object
}
