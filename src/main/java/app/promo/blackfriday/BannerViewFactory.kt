package app.promo.blackfriday

import inhouse.InHouseConfiguration
import promo.ComponentEntryPoint

/**
 * The in-house banner choice of a screen's banner slot.
 */
interface BannerViewFactory : InHouseConfiguration {
    /** The subscription banner's picture, colour and text; null shows no subscription banner. */
    val subscriptionBannerConfiguration: BannerLayout?
        get() = null

    /** The remove-ads banner's texts; null shows no remove-ads banner. */
    val upgradeBannerConfiguration: ComponentEntryPoint?
        get() = null

    /** The Black Friday sales periods; null shows no Black Friday banner. */
    val blackFridayBannerConfiguration: InHouseBlackFridayBannerConfiguration?
        get() = null
}
