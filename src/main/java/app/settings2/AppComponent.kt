/*
 * Lets classes that Hilt does not inject fetch the singleton component's Preferences and
 * SettingsOpener bindings through providers.
 */
package app.settings2

import app.compat.Preferences
import app.settings.SettingsOpener
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Provider

@EntryPoint
@InstallIn(SingletonComponent::class)
interface AppComponent {
	val preferences: Provider<Preferences>

	val settingsOpened: Provider<SettingsOpener>
}
