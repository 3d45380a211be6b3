/*
 * Describes one Black Friday sales period: its date range, icon, status text and discount, plus
 * optional gradient colors and positions for the background, the Black Friday text and the
 * discount text.
 */
package app.promo.blackfriday

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.zenrolio.timerplus.R
import app.dates.Variant

/**
 * JvmOverloads gives Java callers overloads that skip defaulted parameters, such as textResId.
 */
data class BlackFridaySalesPeriodConfiguration @JvmOverloads constructor(
    val salesPeriod: Variant,
    @DrawableRes
    val iconResId: Int,
    @StringRes
    val textResId: Int = R.string.promo_upgrade_premium_black_friday_status_text,
    val discount: Int,
    val backgroundGradientColors: List<Int>? = null,
    val backgroundGradientPositions: List<Float>? = null,
    val blackFridayTextGradientColors: List<Int>? = null,
    val blackFridayTextGradientPositions: List<Float>? = null,
    val discountTextColor: Int? = null,
    val discountTextBackgroundGradientColors: List<Int>? = null,
    val discountTextBackgroundGradientPositions: List<Float>? = null
)
