package app.promo.blackfriday

import inhouse.InHouseConfiguration

/**
 * The in-house banner choice of a screen's banner slot.
 */
interface BannerViewFactory : InHouseConfiguration {
    /** The subscription banner's picture, colour and text; null shows no subscription banner. */
    val subscriptionBannerConfiguration: BannerLayout?
        get() = null

    /** The Black Friday sales periods; null shows no Black Friday banner. */
    val blackFridayBannerConfiguration: InHouseBlackFridayBannerConfiguration?
        get() = null
}
