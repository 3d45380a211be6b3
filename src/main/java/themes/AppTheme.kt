/*
 * Defines the common base of the four theme objects and turns the stored theme name back into one
 * of them by matching each object's toString; any other name falls back to PlusLightTheme.
 */
package themes

import androidx.annotation.StyleRes
import app.compat.Preferences
import app.settings2.AlarmPreferences

sealed class AppTheme(@StyleRes val themeResId: Int) {

    companion object {
        fun fromPreferences(preferences: Preferences): AppTheme {
            // Throws ClassCastException unless preferences is an AlarmPreferences.
            return when ((preferences as AlarmPreferences).theme) {
                PlusDarkTheme.toString() -> PlusDarkTheme
                ModernLightTheme.toString() -> ModernLightTheme
                ModernDarkTheme.toString() -> ModernDarkTheme
                else -> PlusLightTheme
            }
        }
    }
}
