package app.consent

import androidx.lifecycle.LifecycleOwner
import app.analytics.Analytics
import app.analytics.events.CustomEvent
import app.analytics.events.DurationRanges
import app.analytics.events.EventParameter
import app.analytics.events.MediumDurationRange
import com.google.android.ump.ConsentForm
import com.google.android.ump.FormError

/**
 * Consolidated handler for the ConsentManager lifecycle and form loading hooks.
 *
 * @param kind Determines which handler to execute:
 *             0: onCreate
 *             1: Form Error (failed to load)
 *             2: onDestroy
 *             else: Form Load (success)
 */
internal class ConsentFlowAction(
    private val owner: ConsentManager,
    private val kind: Int
) : Function1<Any?, Unit> {

    /**
     * p1's type depends on kind. Passing the wrong type for a kind throws ClassCastException.
     */
    override fun invoke(p1: Any?) {
        val manager = this.owner
        when (this.kind) {
            0 -> { // onCreate
                val lifecycleOwner = p1 as LifecycleOwner

                // A form that loaded but was not completed stays in consentForm, so it is offered
                // again from this hook.
                if (!ConsentManager.consentFormCompleted) {
                    if (manager.consentForm != null) {
                        manager.showConsentForm("after")
                    }
                }
            }
            1 -> { // Form Error
                val error = p1 as FormError

                Analytics.logEvent(CustomEvent("GoogleConsentFormError", EventParameter("type", manager.settings.consentRepeatCount.toString())))

                // Drops every pending callback on the manager's handler, including a delayed
                // request posted by requestConsentInfo.
                manager.handler.removeCallbacksAndMessages(null)

                val status = ConsentLoadStatus.FAILED_TO_LOAD
                val isDelayed = manager.deferred
                // The second argument passes through whether the request was deferred.
                manager.listener.onConsentStatus(status, isDelayed)

                // starts watching connectivity changes
                manager.registerNetworkCallback()
            }
            2 -> { // onDestroy
                val lifecycleOwner = p1 as LifecycleOwner

                // cancels all upcoming requests when the owner is destroyed
                manager.handler.removeCallbacksAndMessages(null)

                // The manager's flag makes this a no-op when no callback was registered.
                manager.unregisterNetworkCallback()
            }
            else -> { // Form Load
                val form = p1 as ConsentForm

                // Extract timing info from the manager state
                val timeYellowSince = manager.lastRequestTime!!.elapsedNow()
                val type = manager.settings.consentRepeatCount

                // The elapsed load time is reported as a bucket label, not raw milliseconds.
                val timeRange = DurationRanges.getLabel(timeYellowSince.inWholeMilliseconds, MediumDurationRange::class.java)

                // Sends the GoogleConsentFormLoad event with parameters
                Analytics.logEvent(
                    CustomEvent(
                        "GoogleConsentFormLoad",
                        EventParameter("timeRange", timeRange),
                        EventParameter("type", "$type")
                    )
                )

                // keeps the loaded form
                manager.consentForm = form

                // When deferred, the form is only stored; the onCreate hook or a later
                // showConsentForm call shows it.
                if (!manager.deferred) {
                    // cancels all pending runnables
                    manager.handler.removeCallbacksAndMessages(null)

                    // shows form to user
                    manager.showConsentForm("before")
                }
            }
        }
    }
}
