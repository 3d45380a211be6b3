/*
 * Checks BatteryOptimizationContract's two paths: a synchronous answer when the origin is the
 * settings screen, and an intent to the system's ignore-optimisations request for the other
 * origins.
 */
package app.compat

import android.app.Activity
import android.content.Context
import android.provider.Settings
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BatteryOptimizationContractTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun withoutASettingsScreenTheRequestAnswersNullAtOnce() {
        // The non-null result means the launcher answers at once without starting an activity. Its
        // null value is that answer.
        val result = BatteryOptimizationContract().getSynchronousResult(context, BatteryOptResult.SETTINGS)
        assertNotNull(result)
        assertNull(result!!.value)
    }

    @Test
    fun theDialogAnswersWithTheOriginItWasOpenedFrom() {
        val contract = BatteryOptimizationContract()
        // The request targets this app through a `package:` data URI.
        val intent = contract.createIntent(context, BatteryOptResult.NOTIFICATION)
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, intent.action)
        assertEquals("package:${context.packageName}", intent.dataString)
        // parseResult takes no origin, yet returns NOTIFICATION even for a cancelled result with
        // no data. It gets the origin from the earlier createIntent on the same instance.
        assertEquals(BatteryOptResult.NOTIFICATION, contract.parseResult(Activity.RESULT_CANCELED, null))
    }
}
