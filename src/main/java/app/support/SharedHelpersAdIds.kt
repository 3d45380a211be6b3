package app.support

/**
 * The ad unit ids in use, for the debug menu's ads information (its AdUnitIds sheet); set when the
 * ads start. The banner's is set by TimerAdsActivity; the others were set by the first commit's
 * NativeAdsRunnable, which the tree lacks, so they stay null.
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
