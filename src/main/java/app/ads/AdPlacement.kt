package app.ads

/**
 * Where an ad is shown. The native placements come first, in the order NativeAdContainer matches
 * on (ordinals 0-6); the interstitial placements follow.
 */
enum class AdPlacement(val placementName: String) {
    NON_SPECIFIED("non_specified"),
    SETTINGS("settings"),
    STOPWATCH_PREFERENCES("stopwatch_preferences"),
    TIMER_PREFERENCES("timer_preferences"),
    INDIVIDUAL_ALARM("individual_alarm"),
    TIMER_EMPTY("timer_empty"),
    STOPWATCH_EMPTY("stopwatch_empty"),
    LIST_ITEM_TIMER_STOP("list_item_timer_stop"),
    EXPIRE_SCREEN_TIMER_STOP("expire_screen_timer_stop"),
    FULL_SCREEN_TIMER_STOP("full_screen_timer_stop"),
}
