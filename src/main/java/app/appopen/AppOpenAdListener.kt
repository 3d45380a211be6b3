package app.appopen

/**
 * What AdMobAppOpenAdUnit.loadAd is given; the unit reports its load to AppOpenAdManager itself.
 */
interface AppOpenAdListener
