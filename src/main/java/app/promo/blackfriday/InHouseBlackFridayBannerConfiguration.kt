/*
 * Picks which configured Black Friday sales period applies now. With the debug menu enabled and
 * emulation on, it takes the first configuration's look but gives it a period from ten days back
 * to ten days ahead. Otherwise it scans the list in order and returns the first configuration
 * whose period bounds pass a date check against today, or null if none does.
 */
package app.promo.blackfriday

import app.dates.DateRange
import app.security.DebugMenu
import datetime.LocalDate

data class InHouseBlackFridayBannerConfiguration(
    val salesPeriodConfigurations: List<BlackFridaySalesPeriodConfiguration>
) {

    fun findActiveConfiguration(): BlackFridaySalesPeriodConfiguration? {
        // Emulation needs a non-empty list; an empty one falls through to the date search, whose
        // find over nothing returns null.
        if (DebugMenu.isEnabled && DebugMenu.isBlackFridayEmulated && salesPeriodConfigurations.isNotEmpty()) {
            // Emulated sales period spanning ten days before and after now
            val currentSalesPeriod = salesPeriodConfigurations.first()
            val today = java.util.Calendar.getInstance().apply {
                add(java.util.Calendar.DAY_OF_YEAR, -10)
            }.let { calendar -> LocalDate(calendar) }

            val endPeriod = java.util.Calendar.getInstance().apply {
                add(java.util.Calendar.DAY_OF_YEAR, 10)
            }.let { calendar -> LocalDate(calendar) }

            val period = DateRange(today, endPeriod)
            val iconResId = currentSalesPeriod.iconResId
            // Copies every field of the first configuration except salesPeriod, so only the
            // emulated dates differ from that entry.
            return BlackFridaySalesPeriodConfiguration(
                salesPeriod = period,
                iconResId = iconResId,
                textResId = currentSalesPeriod.textResId,
                discount = currentSalesPeriod.discount,
                backgroundGradientColors = currentSalesPeriod.backgroundGradientColors,
                backgroundGradientPositions = currentSalesPeriod.backgroundGradientPositions,
                blackFridayTextGradientColors = currentSalesPeriod.blackFridayTextGradientColors,
                blackFridayTextGradientPositions = currentSalesPeriod.blackFridayTextGradientPositions,
                discountTextColor = currentSalesPeriod.discountTextColor,
                discountTextBackgroundGradientColors = currentSalesPeriod.discountTextBackgroundGradientColors,
                discountTextBackgroundGradientPositions = currentSalesPeriod.discountTextBackgroundGradientPositions,
            )
        } else {
            // A configuration matches when secondaryBounds.compareDate(today) and
            // today.compareDate(primaryBounds) are both zero or below, so a zero result on either
            // side still counts as a match; only the first match is returned.
            return LocalDate.now().let { today ->
                salesPeriodConfigurations.find { salesPeriodConfiguration ->
                    !(salesPeriodConfiguration.salesPeriod.secondaryBounds.compareDate(today) > 0) &&
                        !(today.compareDate(salesPeriodConfiguration.salesPeriod.primaryBounds) > 0)
                }
            }
        }
    }

}
