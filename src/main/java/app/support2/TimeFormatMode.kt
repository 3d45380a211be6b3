package app.support2

/**
 * Whether clock times show in the 12-hour or the 24-hour form, as the system setting says.
 */
enum class TimeFormatMode {
    TWELVE_HOURS,
    TWENTY_FOUR_HOURS
}
