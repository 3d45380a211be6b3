package promo

import app.dates.Variant
import datetime.LocalDate

/**
 * The app's Black Friday sales: its sales periods and whether the app runs them at all
 * (configured once at start, see BlackFridayApplication).
 */
object BlackFridaySales {
    /** Set once per process by the app's Black Friday set-up; the sales run only when set. */
    @JvmStatic
    var isConfigured = false

    /** Sales periods the app adds to the built-in ones. */
    @JvmStatic
    val additionalPeriods = mutableListOf<Variant>()

    /** All sales periods, in priority order: the built-in ones (early sale, sale week, weekend), then the added ones. */
    val periods: List<Variant>
        get() = Variant.variants + additionalPeriods

    /** The sales period holding [today] (both bounds included), or null outside every period. */
    fun currentPeriod(today: LocalDate = LocalDate.now()): Variant? =
        periods.find { !(it.secondaryBounds.compareDate(today) > 0) && !(today.compareDate(it.primaryBounds) > 0) }
}
