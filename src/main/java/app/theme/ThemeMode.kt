package app.theme

/**
 * The four themes the theme picker offers, in the order of its previews. The ordinal is what the
 * picker's callers map (1 and 3 are the dark ones); [value] is the name the events log.
 */
enum class ThemeMode(val value: String, val isDark: Boolean) {
    PLUS_LIGHT("plus_light", false),
    PLUS_DARK("plus_dark", true),
    MODERN_LIGHT("modern_light", false),
    MODERN_DARK("modern_dark", true),
}
