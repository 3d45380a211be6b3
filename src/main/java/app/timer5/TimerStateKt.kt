package app.timer5

/**
 * Returns TimerState from int.
 *
 * @throws NoSuchElementException if no value matched.
 */
fun TimerState.Companion.findByValue(value: Int): TimerState {
    // Scans every entry in order. If values repeat, the first match wins.
    return TimerState.values().first {
        it.value == value
    }
}
