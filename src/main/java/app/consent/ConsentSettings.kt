package app.consent

import com.zenrolio.foundation.android.FoundationApplication
import preferences.KeyValueStore
import app.launch.UserExperienceSettings
import app.settings.AppPreferences

/**
 * consentRepeatCount is read from the store on every access and is never cached here.
 */
internal class ConsentSettings(
    private val settings: KeyValueStore = AppPreferences(),
    userExperienceSettings: UserExperienceSettings = FoundationApplication.getInstance().config
) {

    /**
     * Retrieves the number of times the consent form has been repeated
     */
    val consentRepeatCount: Int
        get() = settings.getInt(1, "consent_repeat_count")

    companion object
}
