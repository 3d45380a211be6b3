package com.zenrolio.foundation.android.userinteraction.purchase

import app.support2.ClockProvider

/**
 * Implemented by the application: where the purchase screen gets its config when it is opened
 * without one.
 */
interface PurchaseConfigProvider {

    val userInteractionConfigs: ClockProvider
}
