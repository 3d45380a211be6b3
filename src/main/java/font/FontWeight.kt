package font

/** Font weights as the numbers TypefaceCompat.create takes. */
enum class FontWeight(@JvmField val value: Int) {
    REGULAR(400),
    MEDIUM(500),
    BOLD(700),
}
