package animation

/**
 * A paywall content part whose scrolling moves the app bar: the title fades in over [0, 1] of the
 * header scrolled away, the discount block reports how far it is scrolled off.
 */
interface ScrollObserver {
    fun setOnTitleScrollListener(listener: (Float) -> Unit)

    fun setOnDiscountScrollListener(listener: (Float) -> Unit)
}
