package app.consent

import kotlin.jvm.internal.Ref

/**
 * Marks the consent request as timed out and reports [ConsentLoadStatus.TIMEOUT].
 */
internal class TimeoutRunnable(
    private val timedOut: Ref.BooleanRef,
    private val owner: ConsentManager
) : Runnable {

    override fun run() {
        // Set before reporting, so a later status update can tell that TIMEOUT was already sent.
        this.timedOut.element = true

        this.owner.listener.onConsentStatus(ConsentLoadStatus.TIMEOUT, false)
    }
}
