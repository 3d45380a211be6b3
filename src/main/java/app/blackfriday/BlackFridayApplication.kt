package app.blackfriday

import app.support2.ClockProvider
import com.zenrolio.foundation.android.userinteraction.purchase.PurchaseConfigProvider
import com.zenrolio.foundation.android.ZenrolioApplication
import dagger.Lazy

abstract class BlackFridayApplication : ZenrolioApplication(), PurchaseConfigProvider {
    lateinit var inAppControllerLazy: Lazy<*>
    lateinit var userTierProviderLazy: Lazy<*>
    lateinit var userInteractionConfigsProviderLazy: Lazy<*>

    /** The graph's id 2 (UserInteractionConfigProvider), read through its config interface. */
    val userInteractionConfigsProvider: ClockProvider
        get() = userInteractionConfigsProviderLazy.get() as ClockProvider

    override val userInteractionConfigs: ClockProvider
        get() = userInteractionConfigsProvider

    override fun onCreate() {
        super.onCreate()

        // The Black Friday promotion set-up (setUpBlackFridayPromo in BlackFridayPromo.kt) is not
        // run yet: the promo types it needs are missing from the tree.
    }
}
