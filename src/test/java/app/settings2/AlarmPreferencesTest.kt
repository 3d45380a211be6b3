/*
 * Tests AlarmPreferences against the real SharedPreferences of the Robolectric application. The
 * first test checks the defaults of a fresh instance, writes values through that instance, reads
 * them back through a second one, and inspects the raw keys in the "settings" file. The second
 * test subscribes to observeTarget for one key. It then checks that a write to a different
 * preference emits nothing and that a write to the observed key emits exactly one Unit.
 */
package app.settings2

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.support2.StringProvider
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class AlarmPreferencesTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * Resolves strings through the application context, so any text the preferences format comes
     * from the app's own resources.
     */
    private val strings = object : StringProvider {
        override fun getFormattedString(resId: Int, vararg args: Any): String = context.getString(resId, *args)
    }

    @Test
    fun defaultsThenValuesPersistInTheSettingsFile() {
        val preferences = AlarmPreferences(context, strings)
        assertTrue(preferences.isAppFirstLaunch)
        assertTrue(preferences.needConfirmTimerDelete)
        assertNull(preferences.alarmUri)
        assertEquals("Custom", preferences.alarmName)
        assertEquals("ALARM", preferences.alarmStream)

        preferences.isAppFirstLaunch = false
        preferences.lastSelectedTabId = 2
        preferences.alarmUri = "content://media/internal/audio/media/7"

        // A new instance reads the same "settings" file under the keys the app has always used.
        val again = AlarmPreferences(context, strings)
        assertFalse(again.isAppFirstLaunch)
        assertEquals(2, again.lastSelectedTabId)
        assertEquals("content://media/internal/audio/media/7", again.alarmUri)
        // Opens the file directly to check the stored keys, not just the values the class reports.
        val file = context.getSharedPreferences("settings", Context.MODE_PRIVATE)
        // The fallback is true, so this passes only if false was actually written under that key.
        assertEquals(false, file.getBoolean("IS_APP_FIRST_LAUNCH", true))
        assertEquals(2, file.getInt("last_selected_tab", 0))
    }

    @Test
    fun observeTargetEmitsOnlyForItsKey() = runBlocking {
        val preferences = AlarmPreferences(context, strings)
        // With an unconfined dispatcher and UNDISPATCHED start, the collector subscribes right
        // away, before any of the writes below.
        val changes = async(Dispatchers.Unconfined, start = CoroutineStart.UNDISPATCHED) {
            preferences.observeTarget("KEY_CONFIRM_TIMER_DELETE").take(1).toList()
        }
        // Writes a preference under a different key, which must not reach the observer.
        preferences.isPickerVisible = true
        // Runs change callbacks queued on the main looper before the collector is checked.
        ShadowLooper.idleMainLooper()
        // The collector is still waiting, which shows that the unrelated write emitted nothing.
        assertFalse(changes.isCompleted)
        preferences.needConfirmTimerDelete = false
        ShadowLooper.idleMainLooper()
        // take(1) ends the collection after the first emission, and the five-second timeout bounds
        // the wait if nothing arrives.
        assertEquals(listOf(Unit), withTimeout(5_000) { changes.await() })
    }
}
