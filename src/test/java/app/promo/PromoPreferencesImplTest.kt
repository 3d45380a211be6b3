/*
 * Checks the promo preferences: the launch count reads -1 before any write, the shown flag is kept
 * per promo, and clearing a flag removes its key instead of storing false.
 */
package app.promo

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PromoPreferencesImplTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun shownFlagIsPerPromoAndResetDropsTheKey() {
        val preferences = PromoPreferencesImpl(context)
        // Nothing has been written yet, so the default -1 is read.
        assertEquals(-1, preferences.promoAddedLaunchCount)

        preferences.setPromoWasShown(Promo.REPEATS, true)
        assertTrue(preferences.wasPromoShown(Promo.REPEATS))
        assertFalse(preferences.wasPromoShown(Promo.COLOR_LABELS))

        preferences.setPromoWasShown(Promo.REPEATS, false)
        assertFalse(preferences.wasPromoShown(Promo.REPEATS))
        // For REPEATS the key is promo_was_shown_repeats; setting it to false removes it from the
        // "promo" file.
        assertFalse(context.getSharedPreferences("promo", Context.MODE_PRIVATE).contains("promo_was_shown_repeats"))
    }
}
