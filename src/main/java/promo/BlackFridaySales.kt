package promo

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import app.dates.Variant
import app.purchase2.InAppProducts
import app.support2.UserTierProvider
import com.zenrolio.foundation.android.userinteraction.discounts.internal.PromoNotificationScheduler
import datetime.LocalDate
import java.util.Calendar

/**
 * The app's Black Friday sales: its sales periods and whether the app runs them at all
 * (configured once at start, see BlackFridayApplication).
 */
object BlackFridaySales {
    /** Set once per process by the app's Black Friday set-up; the sales run only when set. */
    @JvmStatic
    var isConfigured = false

    /** Sales periods the app adds to the built-in ones. */
    @JvmStatic
    val additionalPeriods = mutableListOf<Variant>()

    /** All sales periods, in priority order: the built-in ones (early sale, sale week, weekend), then the added ones. */
    val periods: List<Variant>
        get() = Variant.variants + additionalPeriods

    /** The sales period holding [today] (both bounds included), or null outside every period. */
    fun currentPeriod(today: LocalDate = LocalDate.now()): Variant? =
        periods.find { !(it.secondaryBounds.compareDate(today) > 0) && !(today.compareDate(it.primaryBounds) > 0) }

    /** The products the sales discount (set with the configuration). */
    lateinit var products: InAppProducts

    /** Gives the user tier provider, read only when the sales first ask for it. */
    lateinit var discountConfigProvider: () -> Any

    /**
     * On each start of the process: inside a sales period, a user who has no premium yet gets the
     * Black Friday notification once in that period (its showing is kept in [PromoNotificationTimes]).
     */
    fun updatePromotion(context: Context, products: InAppProducts) {
        val period = currentPeriod() ?: return
        if ((discountConfigProvider() as UserTierProvider).isPremium()) return
        val shownInPeriod = PromoNotificationTimes.showedTimes.any { time ->
            currentPeriod(LocalDate(Calendar.getInstance().apply { timeInMillis = time })) == period
        }
        if (shownInPeriod) return
        PromoNotificationScheduler.showBlackFridayNotification(context)
        PromoNotificationTimes.addShowedTime(System.currentTimeMillis())
    }

    /** A premium product was bought: the user has converted, so the Black Friday notification goes. */
    fun handleInstantConversion(context: Context) {
        NotificationManagerCompat.from(context).cancel(PromoNotificationScheduler.BLACK_FRIDAY_NOTIFICATION_ID)
    }
}
