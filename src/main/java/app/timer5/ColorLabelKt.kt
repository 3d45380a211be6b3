package app.timer5

/**
 * Returns ColorLabel2 from int.
 *
 * @throws NoSuchElementException if no value matched.
 */
fun ColorLabel2.Companion.findByValue(value: Int): ColorLabel2 {
    // Scans every entry in order. If values repeat, the first match wins.
    return ColorLabel2.values().first {
        it.value == value
    }
}
