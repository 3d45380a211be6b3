package app.time

import app.dates.Variant
import promo.BlackFridaySales

/** The sales period running today, or null outside every period. */
fun getVariant(): Variant? = BlackFridaySales.currentPeriod()
