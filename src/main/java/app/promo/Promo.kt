package app.promo

/**
 * The in-app promos, each stored under its [key]. Resettable promos are shown again in later
 * rounds once every feature promo was shown.
 */
enum class Promo(val key: String, val isResettable: Boolean) {
    NONE("none", false),
    SUBSCRIPTION("subscription", false),
    REPEATS("repeats", true),
    COLOR_LABELS("color_labels", true),
    PROGRESS_ALERTS("progress_alerts", true),
    IGNORE_BATTERY_OPT("ignore_battery_opt", false),
}
