/*
 * Reads all its state from the owning ConsentManager: settings for the analytics event,
 * consentInfo and activity for the form, and handler, listener and deferred for reporting. A
 * loaded form and a load error are both handed to ConsentFlowAction, with 3 and 1 respectively.
 */
package app.consent

import app.analytics.Analytics
import app.analytics.events.CustomEvent
import app.analytics.events.DurationRanges
import app.analytics.events.EventParameter
import app.analytics.events.MediumDurationRange
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform
import kotlin.time.TimeSource

/**
 * Runs when [ConsentManager.requestConsentInfo] got the consent information: logs the update, then
 * loads the consent form when one is required and available; otherwise the listener hears the
 * status at once.
 */
internal class ConsentUpdateCallback(
    private val startTime: TimeSource.Monotonic.ValueTimeMark,
    private val owner: ConsentManager
) : ConsentInformation.OnConsentInfoUpdateSuccessListener {

    override fun onConsentInfoUpdateSuccess() {
        // Milliseconds since the request started, reported as a MediumDurationRange label.
        val timeRange = DurationRanges.getLabel(startTime.elapsedNow().inWholeMilliseconds, MediumDurationRange::class.java)
        Analytics.logEvent(
            CustomEvent(
                "GoogleConsentStatusUpdate",
                EventParameter("timeRange", timeRange),
                EventParameter("type", owner.settings.consentRepeatCount.toString())
            )
        )
        val consentInfo = owner.consentInfo
        // A required status without an available form goes to the else branch and is reported as
        // NOT_REQUIRED.
        if (consentInfo.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED && consentInfo.isConsentFormAvailable()) {
            UserMessagingPlatform.loadConsentForm(
                owner.activity,
                { form -> ConsentFlowAction(owner, 3).invoke(form) },
                { error -> ConsentFlowAction(owner, 1).invoke(error) }
            )
        } else {
            // Clears the pending ConsentRequestRunnable so a timeout is not reported after this
            // status.
            owner.handler.removeCallbacksAndMessages(null)
            // deferred is true here only if the timeout already fired.
            owner.listener.onConsentStatus(ConsentLoadStatus.NOT_REQUIRED, owner.deferred)
        }
    }
}
