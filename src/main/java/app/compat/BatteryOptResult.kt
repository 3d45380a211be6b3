package app.compat

/**
 * Where the battery-optimisation exemption was asked from; [value] is the "context" parameter of
 * the BatteryUsagePermission* events.
 */
enum class BatteryOptResult(val value: String) {
    SETTINGS("settings"),
    NOTIFICATION("notification"),
    PROMO("promo")
}
