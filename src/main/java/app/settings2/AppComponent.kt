package app.settings2

import app.compat.Preferences
import app.settings.SettingsOpener
import javax.inject.Provider

/**
 * Hilt entry point; members are Providers, resolved only when get() is called.
 */
interface AppComponent {
	val preferences: Provider<Preferences>

	val settingsOpened: Provider<SettingsOpener>
}
