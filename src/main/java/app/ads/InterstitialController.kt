package app.ads

/**
 * Shows an interstitial for a placement, when the ad rules allow one.
 */
interface InterstitialController {
    fun showInterstitial(placement: AdPlacement)
}
