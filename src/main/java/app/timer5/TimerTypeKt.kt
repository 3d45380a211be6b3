package app.timer5

/**
 * Returns TimerType from int.
 *
 * @throws NoSuchElementException if no value matched.
 */
fun TimerType.Companion.findByValue(value: Int): TimerType {
    // Scans every entry in order. If values repeat, the first match wins.
    return TimerType.values().first {
        it.value == value
    }
}
