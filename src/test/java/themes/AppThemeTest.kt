package themes

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.settings2.AlarmPreferences
import app.support2.StringResourceProvider
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppThemeTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun storedThemeNameSelectsTheThemeAndAnythingElseIsPlusLight() {
        val preferences = AlarmPreferences(context, StringResourceProvider(context))
        // Nothing stored yet (the first-run choice has not run): the light Plus theme.
        assertSame(PlusLightTheme, AppTheme.fromPreferences(preferences))

        // The first-run choice stores the theme's toString under the "theme" key.
        preferences.theme = ModernDarkTheme.toString()
        assertSame(ModernDarkTheme, AppTheme.fromPreferences(preferences))
        preferences.theme = PlusDarkTheme.toString()
        assertSame(PlusDarkTheme, AppTheme.fromPreferences(AlarmPreferences(context, StringResourceProvider(context))))

        preferences.theme = "Retired Theme"
        assertSame(PlusLightTheme, AppTheme.fromPreferences(preferences))
    }
}
