package app.support

/**
 * The ad unit ids in use, for the debug menu's ads information (its AdUnitIds sheet); each is set
 * where the app makes its unit: the banner's by TimerAdsActivity, the native ones by
 * NativeAdControllerImpl's configurations, the interstitial and timer-stop ones by
 * AdMobRemoteConfigInterstitialAdConfiguration's units. Null until that unit is made.
 */
object SharedHelpersAdIds {
    @JvmStatic
    var bannerId: String? = null
    @JvmStatic
    var nativeImageId: String? = null
    @JvmStatic
    var nativeMixedId: String? = null
    @JvmStatic
    var interstitialId: String? = null
    @JvmStatic
    var timerStopInterstitialId: String? = null
}
