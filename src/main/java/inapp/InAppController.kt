package inapp

import android.app.Activity

/**
 * Opens the app's purchase screen; the graph hands it to screens and to the purchase controller.
 */
interface InAppController {

    /** Opens the purchase screen for the given [placement]. */
    fun showPurchase(activity: Activity, placement: String)

    /** Opens the subscription screen (the paywall) for the given [placement]. */
    fun startPurchaseFlow(activity: Activity, placement: String)
}
