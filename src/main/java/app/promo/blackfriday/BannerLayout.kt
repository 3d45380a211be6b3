/*
 * Holds a banner's type together with its position, offset and span.
 */
package app.promo.blackfriday

class BannerLayout(
    @JvmField val bannerType: BannerType,
    @JvmField val position: Int,
    @JvmField val offset: Int,
    @JvmField val span: Int
)
