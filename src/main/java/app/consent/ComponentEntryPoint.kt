package app.consent

/**
 * Hears how a consent request ended; [flag] tells whether the request was deferred or had already
 * timed out.
 */
fun interface ComponentEntryPoint {
    fun onConsentStatus(status: ConsentLoadStatus, flag: Boolean)
}
