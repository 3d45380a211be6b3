package app.theme

import android.content.Context
import app.settings2.AlarmPreferences
import app.support2.StringResourceProvider
import themes.AppTheme
import themes.ModernDarkTheme
import themes.PlusDarkTheme

/**
 * The theme the user picked in the main settings.
 */
object MainSettingsScreen {

    /**
     * True when the stored app theme is one of the two dark themes, as TimerApplication picks the
     * night mode from it.
     */
    @JvmStatic
    fun isDarkTheme(context: Context): Boolean {
        val theme = AppTheme.fromPreferences(AlarmPreferences(context, StringResourceProvider(context)))
        return theme is PlusDarkTheme || theme is ModernDarkTheme
    }
}

/** Whether the app's stored theme is dark; see [MainSettingsScreen.isDarkTheme]. */
fun Context.isDarkTheme(): Boolean = MainSettingsScreen.isDarkTheme(this)
