package inapp

/**
 * A purchase screen opens only for a named placement: the screen's analytics events carry it.
 * Throws IllegalArgumentException for a blank one.
 */
fun checkPlacement(placement: String) {
    require(placement.isNotBlank()) { "A purchase screen needs a placement" }
}
