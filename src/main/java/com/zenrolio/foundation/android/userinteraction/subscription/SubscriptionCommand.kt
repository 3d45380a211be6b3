package com.zenrolio.foundation.android.userinteraction.subscription

/**
 * One thing the view model asks the paywall screen to do, run on the screen's fragment.
 */
interface SubscriptionCommand {
    fun execute(fragment: SubscriptionFragment)
}
