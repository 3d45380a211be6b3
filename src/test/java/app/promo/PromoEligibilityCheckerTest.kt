package app.promo

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.lifecycle.BatteryOptManager
import app.security.DebugMenuTestApp
import app.support2.DefaultDispatcherProvider
import app.support2.LaunchChecker
import app.support2.UserTier
import app.support2.UserTierProvider
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import settings.AppLovinBridge

@RunWith(RobolectricTestRunner::class)
@Config(application = DebugMenuTestApp::class)
class PromoEligibilityCheckerTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private var launches = 3
    private val tier = MutableStateFlow(UserTier.FREE)
    private val batteryIgnored = MutableStateFlow(true)

    private fun checker() = PromoEligibilityChecker(
        PromoPreferencesImpl(context),
        object : UserTierProvider { override val userTierFlow = tier },
        object : LaunchChecker {
            override fun getLaunchCount() = launches
            override fun isFirstInstalledVersion() = false
        },
        DefaultDispatcherProvider(),
        object : BatteryOptManager { override val ignoringOptimizationsFlow = batteryIgnored },
    )

    @Test
    fun featurePromosGoBySessionsAndAPaidUserGetsNone() = runBlocking {
        AppLovinBridge.attach(context)
        val rules = checker()
        // 3 sessions: the repeats promo is due; once shown, the next needs 4 more sessions.
        assertEquals(Show(Promo.REPEATS), rules.selectPromo())
        rules.promoShown(Promo.REPEATS)
        launches = 6
        assertEquals(NoPromo, rules.selectPromo())

        // Half a day later with enough sessions the next one is due for a free user. A user who
        // bought no-ads (alone or with premium) gets no feature or subscription promo; only the
        // battery promo when optimization is on.
        launches = 40
        PromoPreferencesImpl(context).promoLastShownTime = System.currentTimeMillis() - 13 * 3_600_000L
        assertEquals(Show(Promo.COLOR_LABELS), rules.selectPromo())
        tier.value = UserTier.NO_ADS_PREMIUM
        assertEquals(NoPromo, rules.selectPromo())
        batteryIgnored.value = false
        assertEquals(Show(Promo.IGNORE_BATTERY_OPT), rules.selectPromo())
    }
}
