/*
 * Supplies the in-house promotion banners: a seasonal sales banner built from the current variant
 * and discount, and a fixed star-styled subscription banner.
 */
package timer.ads

import app.promo.blackfriday.BannerLayout
import app.promo.blackfriday.BannerType
import app.promo.blackfriday.BlackFridaySalesPeriodConfiguration
import app.promo.blackfriday.InHouseBlackFridayBannerConfiguration
import com.zenrolio.foundation.advertising.inhouse.DefaultInHouseConfiguration
import com.zenrolio.timerplus.R
import discount.BlackFridayDiscount
import promotions.AccessibilityUtils

internal class PromoInHouseConfiguration :
    DefaultInHouseConfiguration() {
    /**
     * Recomputed on every read. It returns null unless the variant flag is on and a variant
     * exists; in that case it wraps one sales period made of that variant, the promo icon and the
     * current discount.
     */
    override val blackFridayBannerConfiguration: InHouseBlackFridayBannerConfiguration?
        get() {
            if (AccessibilityUtils.isVariantEnabled) {
                val variant = AccessibilityUtils.variant
                if (variant != null) {
                    val discount = BlackFridayDiscount.discount
                    val bannerConfiguration = BlackFridaySalesPeriodConfiguration(salesPeriod = variant,
                        iconResId = R.drawable.drawable_promo,
                        discount = discount)
                    return InHouseBlackFridayBannerConfiguration(listOf(bannerConfiguration))
                }
            }
            return null
        }
    /**
     * Each read builds a new layout with the same star type, drawable, colour and label.
     */
    override val subscriptionBannerConfiguration: BannerLayout
        get() = BannerLayout(BannerType.STAR,
            R.drawable.drawable_promo_banner_star,
            R.color.color_promo_banner,
            R.string.label_spin_wheel)

}
