package app.promo.blackfriday

import inhouse.InHouseConfiguration

/**
 * The in-house banner choice of a screen's banner slot.
 */
interface BannerViewFactory : InHouseConfiguration
