/*
 * Checks that AppPreferences persists what it writes, so a second instance over the same context
 * reads it back. It also checks that PrefixedKeyValueStore keeps the keys of two stores on one
 * delegate apart by prefixing them.
 */
package preferences

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppPreferencesTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun valuesWrittenThroughOneStoreAreReadByANewOne() {
        val store = AppPreferences(context)
        // putInt takes the value before the key, and getInt takes the default before the key,
        // unlike the string, double and float calls.
        store.putInt(7, "launches")
        store.putString("theme", "Plus Dark")
        store.putDouble("ratio", 0.1)
        store.putFloat("volume", 0.5f)

        val again = AppPreferences(context)
        assertEquals(7, again.getInt(0, "launches"))
        assertEquals("Plus Dark", again.getStringWithDefault("theme", ""))
        // A delta of zero requires that 0.1 round-trips exactly.
        assertEquals(0.1, again.getDouble("ratio", 0.0), 0.0)
        assertEquals(0.5f, again.getFloat("volume", 0f))
        assertNull(again.getRawString("missing"))
        assertEquals(2.0, again.getDouble("missing", 2.0), 0.0)
    }

    @Test
    fun prefixedStoresSharingOneDelegateKeepTheirKeysApart() {
        val shared = AppPreferences(context)
        val inHouse = PrefixedKeyValueStore(shared, "in-house")
        val logger = PrefixedKeyValueStore(shared, "subscriptionLogger")

        inHouse.putBoolean("shown", true)
        assertFalse(logger.contains("shown"))
        assertFalse(shared.contains("shown"))
        // The prefix is joined to the key with no separator: "in-house" plus "shown" is stored as
        // "in-houseshown".
        assertEquals(true, shared.getBoolean("in-houseshown", false))

        inHouse.remove("shown")
        assertFalse(shared.contains("in-houseshown"))
    }
}
