package app.promo.blackfriday

/**
 * The picture of the subscription banner: each type has its own small icon, and DIAMOND and SHINE
 * reuse the star and crown background images.
 */
enum class BannerType {
    STAR,
    CROWN,
    DIAMOND,
    SHINE,
}
