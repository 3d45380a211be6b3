/*
 * Closes FeedbackActivity when a purchase result is true; kind 0 also logs the result as
 * RatingOpenPurchaseScreen before that.
 */
package app.feedback

import androidx.activity.result.ActivityResultCallback
import app.analytics.events.CustomEvent
import app.analytics.events.EventParameter
import app.events.AppEvents
import com.zenrolio.foundation.android.userinteraction.feedback.FeedbackActivity

class PurchaseResultCallback(private val activity: FeedbackActivity, private val kind: Int) : ActivityResultCallback<Any?> {

    override fun onActivityResult(result: Any?) {
        when (kind) {
            0 -> {
                // A null or non-Boolean result throws here, before the event is sent.
                val isPurchaseSuccessful = result as Boolean
                AppEvents.emit(CustomEvent("RatingOpenPurchaseScreen", EventParameter("purchased", isPurchaseSuccessful)))
                if (isPurchaseSuccessful) {
                    activity.finish()
                }
            }
            else -> {
                // Other kinds only close on success and log nothing.
                val isPurchaseSuccessful = result as Boolean
                if (isPurchaseSuccessful) {
                    activity.finish()
                }
            }
        }
    }
}
