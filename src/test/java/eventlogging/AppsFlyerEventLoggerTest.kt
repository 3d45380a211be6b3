package eventlogging

import analytics.appsflyer.AppsFlyerManager
import analytics.appsflyer.PurchaseObservingAppsFlyer
import android.content.Context
import android.content.pm.Signature
import androidx.test.core.app.ApplicationProvider
import app.analytics.Analytics
import app.analytics.events.CustomEvent
import app.analytics.events.EventParameter
import app.security.DebugMenuTestApp
import com.zenrolio.timerplus.app.forgetAppsFlyer
import device.AndroidPlatformSpecific
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import platform.PlatformSpecific
import preferences.AppPreferences
import settings.AppLovinBridge

@RunWith(RobolectricTestRunner::class)
@Config(application = DebugMenuTestApp::class)
class AppsFlyerEventLoggerTest {

    @After
    fun tearDown() {
        // AppsFlyer is initialized once per process; a later test's application starts it again.
        forgetAppsFlyer()
    }

    @Test
    fun onlyWhitelistedEventsReachAppsFlyerThroughTheAnalyticsFacade() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        AppLovinBridge.attach(context)
        shadowOf(context.packageManager).getInternalMutablePackageInfo(context.packageName).signatures =
            arrayOf(Signature(byteArrayOf(0x30, 0x03, 0x02, 0x01, 0x01)))
        // the install referrer was looked up on an earlier launch
        AppPreferences(context).putBoolean("install_referer_organic_user", true)
        // An earlier test's application may have started it in this process.
        forgetAppsFlyer()
        AppsFlyerManager.initialize(PurchaseObservingAppsFlyer(context), "placeholder-dev-key")

        val previous = PlatformSpecific.instance
        PlatformSpecific.instance = AndroidPlatformSpecific().apply {
            logger = AppsFlyerEventLogger(context, setOf("Timer Start"))
        }
        try {
            ShadowLog.clear()
            Analytics.logEvent(CustomEvent(" Timer Start ", EventParameter("type", "SIMPLE")))
            Analytics.logEvent(CustomEvent("TabOpen", EventParameter("type", "Timer")))
            Analytics.logEvent(CustomEvent("Timer Start", EventParameter("type", "INTERVAL"), EventParameter("type", "SIMPLE")))

            // " Timer Start " is not on the whitelist as written; a repeated parameter keeps its last value
            val sent = ShadowLog.getLogsForTag("AppsFlyer").map { it.msg }
            assertEquals(listOf("logEvent Timer_Start {type=SIMPLE}"), sent)
        } finally {
            PlatformSpecific.instance = previous
        }
    }
}
