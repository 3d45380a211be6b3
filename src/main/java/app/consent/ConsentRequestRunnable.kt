package app.consent

/**
 * Posted by [ConsentManager.requestConsentInfo] to fire after its delay unless a form load or an
 * error clears the handler first: the form is then no longer awaited, so a late form is only
 * stored, and the listener hears of the timeout.
 */
internal class ConsentRequestRunnable(private val owner: ConsentManager) : Runnable {

    override fun run() {
        owner.deferred = true
        owner.listener.onConsentStatus(ConsentLoadStatus.TIMEOUT, false)
    }
}
