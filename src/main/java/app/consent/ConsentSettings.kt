package app.consent

import preferences.AppPreferences
import preferences.KeyValueStore

/**
 * consentRepeatCount is read from the store on every access and is never cached here.
 */
internal class ConsentSettings(
    private val settings: KeyValueStore = AppPreferences()
) {

    /**
     * Retrieves the number of times the consent form has been repeated
     */
    val consentRepeatCount: Int
        get() = settings.getInt(1, "consent_repeat_count")

    companion object
}
