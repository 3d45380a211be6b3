/*
 * Configures the Black Friday promotion once at application start, but only when
 * FontLoader.enabled allows it. onCreate fills the shared BlackFridayConfigStore and
 * BlackFridaySales state, then wires process-wide triggers: premium purchase events cause instant
 * conversion, and process start refreshes the promotion. The lateinit Lazy fields must be assigned
 * before anything reads them, or access throws UninitializedPropertyAccessException.
 */
package app.blackfriday

import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.support2.ClockProvider
import com.zenrolio.foundation.android.userinteraction.discounts.internal.PromoNotificationScheduler
import app.security.DebugMenu
import com.zenrolio.timerplus.R
import app.events.AppEvents
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.billing.products.ProductCatalog
import discount.BlackFridayDiscount
import promo.BlackFridayConfig
import promo.BlackFridayConfigStore
import promo.BlackFridaySales
import promo.filterPremiumPurchaseEvents
import subscription.ui.PurchaseEvent
import utils.FontLoader
import com.zenrolio.foundation.android.userinteraction.purchase.PurchaseConfigProvider
import com.zenrolio.foundation.android.ZenrolioApplication
import dagger.Lazy

abstract class BlackFridayApplication : ZenrolioApplication(), PurchaseConfigProvider {
    /**
     * These handles are read only through get() in the accessors and lambdas below, which defers
     * creating the underlying objects until their first use.
     */
    lateinit var inAppControllerLazy: Lazy<*>
    lateinit var userTierProviderLazy: Lazy<*>
    lateinit var userInteractionConfigsProviderLazy: Lazy<*>

    /** The graph's id 2 (UserInteractionConfigProvider), read through its config interface. */
    val userInteractionConfigsProvider: ClockProvider
        get() = userInteractionConfigsProviderLazy.get() as ClockProvider

    /**
     * The cast throws ClassCastException if the injected object is not a ClockProvider.
     */
    override val userInteractionConfigs: ClockProvider
        get() = userInteractionConfigsProvider

    override fun onCreate() {
        super.onCreate()

        // Returning here leaves BlackFridaySales unconfigured and registers no collector or debug
        // entry.
        if (!FontLoader.enabled) return

        // The title string takes the BlackFridayDiscount value as its format argument.
        val configuration = BlackFridayConfig(
            imageId = R.drawable.banner_full_image_top,
            title = getString(R.string.black_friday_title, BlackFridayDiscount.discount),
            alertMessage = getString(R.string.black_friday_alert_message),
            backgroundColor = getColor(R.color.black_friday),
            text = getString(R.string.black_friday_offer_title),
        )
        val products = ProductCatalog.productSet
        // The lambda delays reading the lateinit userTierProviderLazy until BlackFridaySales calls it,
        // so the field only has to be assigned before that first call.
        val discountConfigProvider = { userTierProviderLazy.get() }

        // Guards the shared singleton state: a second configuration in the same process throws
        // IllegalStateException before anything is overwritten.
        check(!BlackFridaySales.isConfigured) { "BlackFridaySales already configured" }
        BlackFridaySales.isConfigured = true
        BlackFridaySales.additionalPeriods.addAll(emptyList())
        BlackFridayConfigStore.configuration = configuration
        BlackFridaySales.products = products
        BlackFridaySales.discountConfigProvider = discountConfigProvider

        val processLifecycleOwner = ProcessLifecycleOwner.get()
        // This collection runs in the process lifecycle scope and lives as long as the process.
        // Only purchase events that pass the premium purchase filter trigger instant
        // conversion.
        AppEvents.events
            .filterIsInstance<PurchaseEvent>()
            .filterPremiumPurchaseEvents()
            .onEach { BlackFridaySales.handleInstantConversion(this) }
            .launchIn(processLifecycleOwner.lifecycleScope)
        // Runs updatePromotion with the same product set when FontLoader reports the process
        // lifecycle starting.
        FontLoader.doOnStart(processLifecycleOwner.lifecycle) { BlackFridaySales.updatePromotion(this, products) }

        val manager = NotificationManagerCompat.from(this)
        // The enabled state is read only once here, so the debug entry's summary does not follow
        // later permission changes.
        val notificationsState = "Notifications are ".plus(if (manager.areNotificationsEnabled()) "enabled" else "disabled")
        DebugMenu.addText(
            item = DebugMenu.noCategory,
            title = "Show Black Friday notification",
            summary = notificationsState,
            action = { PromoNotificationScheduler.showBlackFridayNotification(it) }
        )
    }
}
