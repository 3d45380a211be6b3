package app.promo

/**
 * What the promo rules remember between launches.
 */
interface PromoPreferences {
    var promoAddedLaunchCount: Int
    var promoLastShownSession: Int
    var promoLastShownTime: Long
    var allPromoWasShownAtLeastOnce: Boolean

    fun wasPromoShown(promo: Promo): Boolean

    fun setPromoWasShown(promo: Promo, shown: Boolean)
}
