package discount

/**
 * The Black Friday sales discount, in percent off the premium price.
 */
object BlackFridayDiscount {
    private const val DISCOUNT_PERCENT = 50

    val discount: Int
        get() = DISCOUNT_PERCENT
}
