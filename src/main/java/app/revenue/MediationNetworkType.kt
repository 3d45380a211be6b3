package app.revenue

/**
 * The mediation platform that served an impression; [networkName] stands in when no monetization
 * network is known.
 */
enum class MediationNetworkType(val networkName: String) {
    GoogleAdMob("googleadmob"),
    AppLovinMAX("applovinmax"),
}
