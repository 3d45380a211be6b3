package app.ads.dynamic

/**
 * The ad networks AdMob mediates to. Each network's adapter comes in its own dynamic feature
 * module, named after the network in lower case, e.g. "admob_applovin".
 */
enum class AdMediationNetwork {
    ADMOB_APPLOVIN,
    ADMOB_FACEBOOK,
    ADMOB_INMOBI,
    ADMOB_IRONSOURCE,
    ADMOB_PANGLE,
    ADMOB_UNITY,
    ADMOB_VUNGLE;

    val moduleName: String
        get() = name.lowercase()
}
