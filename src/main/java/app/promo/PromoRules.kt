package app.promo

/**
 * Decides which promo the main screen shows, and records a shown one.
 */
interface PromoRules {
    suspend fun shouldShowPromo(): Boolean

    /**
     * A [Show] with the promo due now, or [NoPromo].
     */
    suspend fun selectPromo(): Any

    suspend fun promoShown(promo: Promo)
}

/**
 * The selection when no promo is due.
 */
object NoPromo
