package ads.banner

/**
 * Where the banner container draws its separator line; the container matches on the ordinal
 * (0 top, 1 bottom).
 */
enum class SeparatorPosition {
    TOP,
    BOTTOM,
}
