package app.blackfriday

import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.zenrolio.foundation.android.userinteraction.discounts.internal.PromoNotificationScheduler
import config.IdleButtonState
import app.security.DebugMenu
import app.lifecycle.doOnStart
import com.zenrolio.timerplus.R
import app.events.AppEvents
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.billing.products.ProductCatalog
import promo.BlackFridayConfig
import promo.BlackFridayConfigStore
import promo.BlackFridaySales
import promo.DeleteButton
import promo.filterPremiumPurchaseEvents
import utils.FontLoader

/**
 * The Black Friday promotion set-up of [BlackFridayApplication.onCreate], moved here unchanged:
 * it waits on the promo package (BlackFridaySales, BlackFridayConfig(Store), DeleteButton,
 * filterPremiumPurchaseEvents), utils.FontLoader.enabled, config.IdleButtonState.discountPercent
 * and the discounts' PromoNotificationScheduler, which no code in the tree defines yet.
 */
internal fun BlackFridayApplication.setUpBlackFridayPromo() {
        // When FontLoader.enabled is false, onCreate stops here. No promo config, event
        // collection, lifecycle hook or debug menu entry is set up in that case.
        if (!FontLoader.enabled) return

        val configuration = BlackFridayConfig(
            imageId = R.drawable.banner_full_image_top,
            title = getString(R.string.black_friday_title, IdleButtonState.discountPercent()),
            alertMessage = getString(R.string.black_friday_alert_message),
            backgroundColor = getColor(R.color.black_friday),
            text = getString(R.string.black_friday_offer_title),
        )
        val products = ProductCatalog.productSet
        // The lambda delays reading the lateinit userTierProviderLazy until BlackFridaySales calls it,
        // so the field only has to be assigned before that first call.
        val discountConfigProvider = { userTierProviderLazy.get() }

        // BlackFridaySales is process-wide state. A second configuration throws
        // IllegalStateException, so this block must run at most once per process.
        check(!BlackFridaySales.isConfigured) { "BlackFridaySales already configured" }
        BlackFridaySales.isConfigured = true
        BlackFridaySales.additionalPeriods.addAll(emptyList())
        BlackFridayConfigStore.configuration = configuration
        BlackFridaySales.products = products
        BlackFridaySales.discountConfigProvider = discountConfigProvider

        val processLifecycleOwner = ProcessLifecycleOwner.get()
        // This collection runs in the process lifecycle scope and lives as long as the process.
        // Only DeleteButton events that pass the premium purchase filter trigger instant
        // conversion.
        AppEvents.events
            .filterIsInstance<DeleteButton>()
            .filterPremiumPurchaseEvents()
            .onEach { BlackFridaySales.handleInstantConversion(this) }
            .launchIn(processLifecycleOwner.lifecycleScope)
        // The promotion refresh is tied to the process lifecycle, not to any single activity.
        processLifecycleOwner.lifecycle.doOnStart { BlackFridaySales.updatePromotion(this, products) }

        val manager = NotificationManagerCompat.from(this)
        // The notification state is read once at startup, so the debug summary stays the same if
        // the user changes the setting later.
        val notificationsState = "Notifications are ".plus(if (manager.areNotificationsEnabled()) "enabled" else "disabled")
        DebugMenu.addText(
            item = DebugMenu.noCategory,
            title = "Show Black Friday notification",
            summary = notificationsState,
            action = { PromoNotificationScheduler.showBlackFridayNotification(it) }
        )
}
