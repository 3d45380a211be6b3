package app.consent

import android.content.Context
import android.content.pm.Signature
import androidx.activity.ComponentActivity
import androidx.test.core.app.ApplicationProvider
import com.zenrolio.foundation.android.BaseApplication
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/**
 * A BaseApplication subclass, so code that reads the running application through it finds this
 * one.
 */
class ConsentTestApp : BaseApplication()

@RunWith(RobolectricTestRunner::class)
@Config(application = ConsentTestApp::class)
class ConsentManagerTest {

    private val reports = mutableListOf<Pair<ConsentLoadStatus, Boolean>>()
    private lateinit var manager: ConsentManager

    @Before
    fun setUp() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        settings.AppLovinBridge.attach(context)
        platform.PlatformSpecific.instance = device.AndroidPlatformSpecific()
        shadowOf(context.packageManager).getInternalMutablePackageInfo(context.packageName).signatures =
            arrayOf(Signature(byteArrayOf(1)))
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        manager = ConsentManager(activity) { status, flag -> reports += status to flag }
    }

    @Test
    fun consentOutsideTheRegionIsNotRequiredAndThePendingTimeoutIsCancelled() {
        manager.requestConsentInfo(3000L, true)
        // Idles 5 s, past the 3000 ms timeout, so a timeout still queued would fire and add a
        // second report.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))

        // The UMP stand-in answers on the main thread; its answer clears the queued timeout.
        assertEquals(listOf(ConsentLoadStatus.NOT_REQUIRED to false), reports)
    }

    @Test
    fun aDeferredRequestReportsItsStatusAsDeferred() {
        // A request that passes false here is reported with the flag true.
        manager.requestConsentInfo(0L, false)
        shadowOf(android.os.Looper.getMainLooper()).idle()

        assertEquals(listOf(ConsentLoadStatus.NOT_REQUIRED to true), reports)
    }

    @Test
    fun showingWithoutALoadedFormFailsToShow() {
        // No info request came first, so no form is loaded. The failure is reported without any
        // looper idling.
        manager.showConsentForm("before")

        assertEquals(listOf(ConsentLoadStatus.FAILED_TO_SHOW to false), reports)
    }
}
