package app.feedback

import androidx.preference.PreferenceManager
import app.common.FontLoader
import app.prefs.BooleanPrefDelegate
import app.settings.PreferenceSpec
import com.zenrolio.foundation.android.ZenrolioApplication

class IssuePreferences : FeedbackSettings {
    @JvmField
    val issueStore: BooleanPrefDelegate = FontLoader.booleanPreference(
        1,
        PreferenceManager.getDefaultSharedPreferences(ZenrolioApplication.getInstance()),
        PreferenceSpec(13)
    )
}
