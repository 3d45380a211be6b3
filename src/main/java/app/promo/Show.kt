/*
 * Carries the promo that selectPromo chose to show.
 */
package app.promo

data class Show(val promo: Promo)
