package ads.banner

/**
 * Events of one banner ad view, reported to the container that shows it.
 */
interface AdListener2 {
    /** A new banner was requested from the provider. */
    fun notifyRequested()

    /** A banner was loaded; [provider] names the network that served it. */
    fun notifyProvider(provider: String)

    fun notifyFailed(adsErrorCode: Int?, reason: String?)

    fun notifyClicked(provider: String)
}
