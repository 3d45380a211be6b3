/*
 * Holds a Preferences instance and presents it as a PreferencesProvider.
 */
package themes

import app.compat.Preferences
import app.preferences.PreferencesProvider

class PreferencesAdapter(val preferences: Preferences) : PreferencesProvider
