/*
 * Records that a promo was shown by setting its flag and storing the current launch count and
 * time, which the eligibility checks read later. Once every promo other than NONE and SUBSCRIPTION
 * is marked, the resettable ones are cleared and allPromoWasShownAtLeastOnce is set. From then on
 * the checker applies its 8-launch, 3-day rule.
 */
package app.promo

internal class PromoShownContinuation(
    private val promo: Promo,
    private val eligibility: PromoEligibilityChecker
) {
    operator fun invoke() {
        if (promo != Promo.NONE) {
            with(eligibility) {
                preferences.setPromoWasShown(promo, true)
                preferences.promoLastShownSession = userInfoProvider.getLaunchCount()
                preferences.promoLastShownTime = System.currentTimeMillis()

                val allThreePromoWereShown =
                    Promo.entries.filter { it != Promo.NONE && it != Promo.SUBSCRIPTION }
                        .all { preferences.wasPromoShown(it) }

                // Clearing resettable flags lets those promos become eligible again in later
                // rounds.
                if (allThreePromoWereShown) {
                    Promo.entries.filter { it != Promo.NONE }
                        .filter { it.isResettable }
                        .forEach {
                            preferences.setPromoWasShown(it, false)
                        }

                    // Only writes when the flag is still false, avoiding a redundant preferences
                    // commit.
                    if (!preferences.allPromoWasShownAtLeastOnce) {
                        preferences.allPromoWasShownAtLeastOnce = true
                    }
                }
            }
        }
    }
}
