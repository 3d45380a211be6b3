/*
 * Checks that a foreground tracker built on the application reports foreground while at least one
 * activity is started and drops it only when the last one stops.
 */
package app.lifecycle

import android.app.Activity
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ForegroundTrackerTest {
    @Test
    fun foregroundLastsWhileAnyActivityIsStarted() {
        val tracker = ForegroundTracker(ApplicationProvider.getApplicationContext<Application>())
        assertFalse(tracker.isForeground)

        val first = Robolectric.buildActivity(Activity::class.java).setup()
        val second = Robolectric.buildActivity(Activity::class.java).setup()
        // Read here through the tracker's foreground flow and elsewhere through its property.
        assertTrue(tracker.foreground.value)

        // One of the two activities is still started, so the app stays in the foreground.
        first.pause().stop()
        assertTrue(tracker.isForeground)
        second.pause().stop()
        assertFalse(tracker.isForeground)
    }
}
