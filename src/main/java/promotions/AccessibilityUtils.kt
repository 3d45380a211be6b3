package promotions

import app.dates.Variant
import promo.BlackFridaySales

/**
 * What the in-house banner asks of the Black Friday sales.
 */
object AccessibilityUtils {
    /** Whether the app runs the Black Friday sales. */
    val isVariantEnabled: Boolean
        get() = BlackFridaySales.isConfigured

    /** The sales period running today, or null outside the sales. */
    val variant: Variant?
        get() = BlackFridaySales.currentPeriod()
}
