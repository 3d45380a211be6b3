/*
 * Checks the shared preferences property delegates: each delegated property reads its default
 * until written, is stored under the snake-case form of its name, and a nullable boolean reads
 * null until set. A second Store reads back what the first wrote, showing that the values live in
 * the preferences file and not in the object.
 */
package app.prefs

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PrefDelegatesTest {
    private val preferences = ApplicationProvider.getApplicationContext<Context>()
        .getSharedPreferences("promo", Context.MODE_PRIVATE)

    /**
     * Inner, so its delegates can use the test's "promo" preferences file.
     */
    private inner class Store {
        var promoAddedLaunchCount by preferences.int(default = -1)
        var promoLastShownTime by preferences.long(default = -1)
        var allPromoWasShownAtLeastOnce by preferences.boolean()
        var isNewUser by preferences.nullableBoolean()
    }

    @Test
    fun propertiesAreStoredUnderTheirSnakeCaseNamesAndReadTheirDefaultsUntilWritten() {
        val store = Store()
        assertEquals(-1, store.promoAddedLaunchCount)
        assertEquals(-1L, store.promoLastShownTime)
        assertFalse(store.allPromoWasShownAtLeastOnce)
        assertNull(store.isNewUser)

        // Writes go straight to the file; the raw reads below use snake-case keys, so
        // promoAddedLaunchCount is stored as promo_added_launch_count.
        store.promoAddedLaunchCount = 4
        store.promoLastShownTime = 1_000L
        store.allPromoWasShownAtLeastOnce = true
        store.isNewUser = false

        assertEquals(4, preferences.getInt("promo_added_launch_count", 0))
        assertEquals(1_000L, preferences.getLong("promo_last_shown_time", 0))
        assertEquals(true, preferences.getBoolean("all_promo_was_shown_at_least_once", false))
        assertEquals(false, Store().isNewUser)
    }
}
