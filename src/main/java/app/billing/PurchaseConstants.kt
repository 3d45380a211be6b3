package app.billing

/** The purchase-screen placements of the PRO rows in the timer form's pickers. */
object PurchaseConstants {
    const val ROUNDS_PURCHASE = "roundsPicker"
    const val MULTI_CHOICE_PURCHASE = "multiChoice"
}
