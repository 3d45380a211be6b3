package banner

import ads.banner.AdListener2

/**
 * Hears the events of the banner a container shows; the container passes each one on after its
 * own handling.
 */
interface BannerLoadListener : AdListener2
