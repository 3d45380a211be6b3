/*
 * Picks which promo, if any, to offer on a launch, and hands shown promos to
 * PromoShownContinuation, which records them. selectPromo runs on the default dispatcher. A user
 * with the NO_ADS tier can only get the battery-optimization prompt. Other users go through a
 * fixed order: subscription, three feature promos, then battery optimization. Each promo is gated
 * by the number of launches since the last shown promo and the time since it was shown. The shown
 * flags, last session and last time that promoShown writes are what these checks read on later
 * launches.
 */
package app.promo

import app.lifecycle.BatteryOptManager
import app.security.DebugMenu
import app.support2.DispatcherProvider
import app.support2.LaunchChecker
import app.support2.UserTier
import app.support2.UserTierProvider
import app.support2.hasTier
import com.zenrolio.foundation.android.ZenrolioApplication
import kotlin.time.Duration.Companion.days
import kotlin.time.Duration.Companion.hours
import kotlin.time.Duration.Companion.minutes
import kotlinx.coroutines.withContext

internal class PromoEligibilityChecker(
    internal val preferences: PromoPreferences,
    private val userTierProvider: UserTierProvider,
    internal val userInfoProvider: LaunchChecker,
    private val dispatcherProvider: DispatcherProvider,
    private val batteryOptManager: BatteryOptManager,
) : PromoRules {

    /**
     * The -1 default of promoAddedLaunchCount means no value has been stored yet, so this saves
     * the current launch count only once per fresh preferences store.
     */
    init {
        if (preferences.promoAddedLaunchCount == -1) {
            preferences.promoAddedLaunchCount = userInfoProvider.getLaunchCount()
        }
    }

    /**
     * For example, a launch count of 12 with the last promo shown at launch 5 gives 7, which is
     * enough for a 5-session promo but not for the 8-session rule.
     */
    private fun hasEnoughSessions(sessions: Int): Boolean {
        val launchesSinceLastShown = userInfoProvider.getLaunchCount() - preferences.promoLastShownSession
        return launchesSinceLastShown >= sessions
    }

    /**
     * The gap is 12 hours while a promo is still unseen and 3 days after all promos were seen.
     * When DebugMenu is enabled and the debug flag is set, the gap is 1 minute.
     */
    private fun isIntervalElapsed(promoWasNotShownYet: Boolean): Boolean {
        val intervalSinceLastShown =
            System.currentTimeMillis() - preferences.promoLastShownTime
        // Lazy, so the debug flag is read only when DebugMenu is enabled.
        val showPromosInTheMiddleOfChallenge by lazy {
            ZenrolioApplication.getPlatformSpecific().getBoolean("debug_promo_interval_time", false)
        }

        val minIntervalInMillis = when {
            DebugMenu.isEnabled && showPromosInTheMiddleOfChallenge -> 1.minutes.inWholeMilliseconds
            promoWasNotShownYet -> 12.hours.inWholeMilliseconds
            else -> 3.days.inWholeMilliseconds
        }

        // A negative interval happens when the stored time is later than now, for example after
        // the clock moved back. In that case the promo is allowed rather than blocked.
        return intervalSinceLastShown < 0 || intervalSinceLastShown > minIntervalInMillis
    }

    override suspend fun shouldShowPromo() = selectPromo() is Show

    override suspend fun promoShown(promo: Promo) = PromoShownContinuation(promo, this)()

    /**
     * The result is either Show(promo) or NoPromo; NONE never reaches the caller inside Show.
     */
    override suspend fun selectPromo(): Any = withContext(dispatcherProvider.default) {
        val promo = if (userTierProvider.hasTier(UserTier.NO_ADS)) {
            if (shouldIgnoreBatteryOpt()) Promo.IGNORE_BATTERY_OPT else Promo.NONE
        } else {
            when {
                // Subscription waits until every feature promo was shown at least once, then needs
                // 8 launches and 3 days since the last promo.
                Promo.SUBSCRIPTION.wasNotShownBefore()
                        && preferences.allPromoWasShownAtLeastOnce
                        && hasEnoughSessions(8)
                        && isIntervalElapsed(promoWasNotShownYet = false) -> Promo.SUBSCRIPTION

                isPromoDue(Promo.REPEATS, 3) -> Promo.REPEATS

                isPromoDue(Promo.COLOR_LABELS, 4) -> Promo.COLOR_LABELS

                isPromoDue(Promo.PROGRESS_ALERTS, 5) -> Promo.PROGRESS_ALERTS

                shouldIgnoreBatteryOpt() -> Promo.IGNORE_BATTERY_OPT

                else -> Promo.NONE
            }
        }

        if (promo != Promo.NONE) {
            Show(promo)
        } else {
            NoPromo
        }
    }

    // After every promo was shown once, any further promo needs 8 sessions and the longer interval
    private fun isPromoDue(promo: Promo, sessions: Int): Boolean {
        if (promo.wasNotShownBefore()) {
            if (preferences.allPromoWasShownAtLeastOnce) {
                return hasEnoughSessions(8) && isIntervalElapsed(promoWasNotShownYet = false)
            }
            // Before all promos were shown once, each promo uses its own session count and the
            // 12-hour gap. For example, REPEATS needs 3 launches.
            if (hasEnoughSessions(sessions) && isIntervalElapsed(promoWasNotShownYet = true)) {
                return true
            }
        }
        return false
    }

    private fun Promo.wasNotShownBefore() = !preferences.wasPromoShown(this)

    /**
     * The battery prompt is offered only if the app is not already exempt, and it has no time
     * gate. One launch since the last promo is enough.
     */
    private fun shouldIgnoreBatteryOpt() =
        Promo.IGNORE_BATTERY_OPT.wasNotShownBefore() && !batteryOptManager.isIgnoringBatteryOptimizations() && hasEnoughSessions(
            1
        )
}
