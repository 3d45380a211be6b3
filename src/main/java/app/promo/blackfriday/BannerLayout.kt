package app.promo.blackfriday

/**
 * Not a data class, so equality is by identity only.
 */
class BannerLayout(
    val bannerType: BannerType,
    val position: Int,
    val offset: Int,
    val span: Int
)
