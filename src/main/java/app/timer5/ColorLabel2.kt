package app.timer5

/**
 * Stored as [value] in the timer table's color_label column (0 for no label). No label and seven
 * colours: one for each of the colour picker's eight swatches (LayoutColorPickerDialogBinding).
 */
enum class ColorLabel2(val value: Int) {
    EMPTY(0),
    RED(1),
    ORANGE(2),
    YELLOW(3),
    GREEN(4),
    BLUE(5),
    PURPLE(6),
    PINK(7);

    companion object
}
