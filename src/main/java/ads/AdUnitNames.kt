package ads

/**
 * Ad unit ids as they go into analytics events.
 */
object AdUnitNames {
    /**
     * Keeps the unit part of an AdMob id: "ca-app-pub-123/456" gives "456"; an id without a slash
     * is kept whole.
     */
    @JvmStatic
    fun sanitize(adUnitId: String): String = adUnitId.substringAfterLast('/')
}
