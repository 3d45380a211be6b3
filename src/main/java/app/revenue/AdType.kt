package app.revenue

/**
 * Kind of ad an impression came from; [label] is the value sent as ad_type.
 */
enum class AdType(val label: String) {
    BANNER("banner"),
    INTERSTITIAL("interstitial"),
    REWARDED("rewarded"),
    APP_OPEN("app_open"),
}
