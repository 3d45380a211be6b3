package app.billing

/** The purchase-screen placements of the PRO rows in the timer form's pickers. */
object PurchaseConstants {
    const val ROUNDS_PURCHASE = "roundsPicker"
    const val MULTI_CHOICE_PURCHASE = "multiChoice"

    /** The timer form's colour label, warm-up and cooldown rows. */
    const val COLOR_LABEL = "colorLabel"
    const val WARM_UP = "warmUp"
    const val COOLDOWN = "cooldown"

    /** The settings screen's subscription row: its main area, and its other buttons. */
    const val SUBSCRIPTION_PRIMARY_PLACEMENT = "settingsSubscription"
    const val SUBSCRIPTION_SECONDARY_PLACEMENT = "settingsSubscriptionButton"
}
