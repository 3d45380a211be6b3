package themes

import app.compat.Preferences
import theming.ThemeInfoProvider

/**
 * The theme the user chose, as the preferences store it (AppTheme.fromPreferences reads them).
 */
class PreferencesThemeInfoProvider(val preferences: Preferences) : ThemeInfoProvider
