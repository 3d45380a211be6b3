/*
 * Checks the flags and request codes that the pending intent helpers put on broadcast and activity
 * intents, read back through Robolectric's pending intent shadow. Before each test the application
 * context is attached to a bridge object.
 */
package app.pendingintents

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import settings.AppLovinBridge

@RunWith(RobolectricTestRunner::class)
class PendingIntentsTest {
    @Before
    fun attachApplication() {
        AppLovinBridge.attach(ApplicationProvider.getApplicationContext<Context>())
    }

    @Test
    fun requestCodeFlagsDropTheRequestCodeAndTheCallersFlags() {
        val intent = Intent("START_PAUSE_TIMER")
        // With 0 as the last argument, request code 7 and the update flag are kept and the
        // immutable flag is added.
        val kept = shadowOf(PendingIntents.getBroadcastIntent(intent, 7, PendingIntent.FLAG_UPDATE_CURRENT, 0))
        assertEquals(7, kept.requestCode)
        assertEquals(PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE, kept.flags)

        // With 3 as the last argument both are dropped: the request code becomes 0 and only the
        // immutable flag remains.
        val dropped = shadowOf(PendingIntents.getBroadcastIntent(intent, 7, PendingIntent.FLAG_UPDATE_CURRENT, 3))
        assertEquals(0, dropped.requestCode)
        assertEquals(PendingIntent.FLAG_IMMUTABLE, dropped.flags)
    }

    @Test
    fun activityIntentsAreOneShotAndUpdateUnlessBitTwoIsSet() {
        val intent = Intent(Intent.ACTION_VIEW)
        // Second argument 0: immutable, one-shot and update-current are all set.
        assertEquals(
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT,
            shadowOf(PendingIntents.getActivityIntent(5, 0, intent)).flags
        )
        // With 2 as the second argument, only the immutable flag is set.
        assertEquals(PendingIntent.FLAG_IMMUTABLE, shadowOf(PendingIntents.getActivityIntent(5, 2, intent)).flags)
    }
}
