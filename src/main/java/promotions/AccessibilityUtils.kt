package promotions

import app.dates.Variant
import app.security.DebugMenu
import promo.BlackFridaySales

/**
 * What the in-house banner asks of the Black Friday sales.
 */
object AccessibilityUtils {
    /** Whether the app runs the Black Friday sales. */
    val isVariantEnabled: Boolean
        get() = BlackFridaySales.isConfigured

    /** The sales period running today, or null outside the sales; the debug menu's emulation gives the first period. */
    val variant: Variant?
        get() = if (DebugMenu.isEnabled && DebugMenu.isBlackFridayEmulated) BlackFridaySales.periods.first() else BlackFridaySales.currentPeriod()

    /** Whether a sales period runs today (the drawer's discounts item then opens its promotion placement). */
    fun isPromotionActive(): Boolean = variant != null
}
