package app.settings

/**
 * Told each time the app sends the user to a system settings screen (SettingsIntents.recordSettingsOpened).
 */
interface SettingsOpener {
    fun open()
}
