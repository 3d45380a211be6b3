/*
 * Handles taps on the purchase screen's buttons and picks its behavior from the action code fixed
 * at construction. Both paths log an analytics event tagged with the activity's placement and call
 * reportUserStatus before acting. The close path then goes back, while the purchase path starts
 * the billing flow for the configured product through the shared PurchaseManager client.
 */
package app.purchase3

import app.analytics.Analytics
import android.view.View
import app.analytics.events.CustomEvent
import app.analytics.events.DurationRanges
import app.analytics.events.EventParameter
import app.analytics.events.MediumDurationRange
import app.purchase2.PurchaseManager
import com.zenrolio.foundation.android.userinteraction.purchase.PurchaseActivity
import java.util.Calendar

internal class PurchaseClickListener(val activity: PurchaseActivity, val action: Int) : View.OnClickListener {

    // Action 0 closes the screen, any other action starts the purchase.
    override fun onClick(view: View?) {
        val activity = activity
        when (action) {
            0 -> {
                val placement = activity.config.placement
                Analytics.logEvent(CustomEvent("PurchaseClose", EventParameter("placement", placement)))
                activity.purchaseHelper.reportUserStatus()
                // Leaving goes through onBackPressed, so the activity's own back handling applies.
                activity.onBackPressed()
            }

            else -> {
                // Elapsed time is the current wall-clock milliseconds minus activity.startTime. It
                // is logged as a MediumDurationRange label rather than as a raw value.
                val durationRange = DurationRanges.getLabel(
                    Calendar.getInstance().timeInMillis - activity.startTime, MediumDurationRange::class.java
                )
                val product = activity.config.product.sku
                val placement = activity.config.placement
                Analytics.logEvent(
                    CustomEvent(
                        "PurchaseInitiate",
                        EventParameter("product", product),
                        EventParameter("placement", placement),
                        EventParameter("timeRange", durationRange)
                    )
                )
                activity.purchaseHelper.reportUserStatus()
                PurchaseManager.getInstance().client.purchase(activity, activity.config.product)
            }
        }
    }
}
