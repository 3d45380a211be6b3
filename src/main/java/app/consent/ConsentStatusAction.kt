/*
 * Runs when a UMP consent information update has finished. It logs how long the update took as a
 * duration label, clears pending handler work and maps the UMP status to REQUIRED or NOT_REQUIRED
 * for the listener. The timedOut reference is shared with TimeoutRunnable, so an update that
 * arrives late still reports but flags that the timeout already fired.
 */
package app.consent

import android.os.Handler
import app.analytics.Analytics
import app.analytics.events.CustomEvent
import app.analytics.events.DurationRanges
import app.analytics.events.EventParameter
import app.analytics.events.MediumDurationRange
import kotlin.jvm.internal.Ref
import kotlin.time.TimeSource

/**
 * Reports the consent status once the consent information update has finished.
 */
internal class ConsentStatusAction(
    private val startTime: TimeSource.Monotonic.ValueTimeMark,
    private val owner: ConsentManager,
    private val handler: Handler,
    private val timedOut: Ref.BooleanRef
) : Function0<Unit> {

    override fun invoke() {
        val currentTime = this.startTime.elapsedNow()

        val prefs = this.owner.settings
        val repeatCount = prefs.consentRepeatCount
        // MediumDurationRange turns the elapsed milliseconds into a label instead of sending the
        // raw number.
        val eventTimeRange = DurationRanges.getLabel(currentTime.inWholeMilliseconds, MediumDurationRange::class.java)

        Analytics.logEvent(CustomEvent(
            "GoogleConsentStatusUpdate",
            EventParameter("timeRange", eventTimeRange),
            EventParameter("type", repeatCount.toString())
        ))

        // Clears any runnable still queued on the handler before the status is reported.
        this.handler.removeCallbacksAndMessages(null)

        val status = this.owner.consentInfo.getConsentStatus()
        // Whether the timeout fired before this update arrived
        val consentStatus = this.timedOut.element

        val listener = this.owner.listener
        // 2 is ConsentInformation.ConsentStatus.REQUIRED
        if (status == 2) {
            listener.onConsentStatus(ConsentLoadStatus.REQUIRED, consentStatus)
        } else {
            // Every status value other than 2 reports NOT_REQUIRED.
            listener.onConsentStatus(ConsentLoadStatus.NOT_REQUIRED, consentStatus)
        }
    }
}
