package app.promotion

import app.ui.state.IdleButtonState

/**
 * The trial offer's discount: the same percent the subscription button's label shows, which the
 * store's "discount30" products carry.
 */
object TrialOffer {
    fun discountPercent(): Int = IdleButtonState.animationBackground
}
