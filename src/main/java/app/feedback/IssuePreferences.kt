/*
 * Backs FeedbackSettings.hasIssue with issueStore, which uses the app's default SharedPreferences
 * and defaults to false.
 */
package app.feedback

import androidx.preference.PreferenceManager
import app.prefs.BooleanPrefDelegate
import com.zenrolio.foundation.android.ZenrolioApplication

internal class IssuePreferences : FeedbackSettings {
    @JvmField
    val issueStore: BooleanPrefDelegate = BooleanPrefDelegate(
        PreferenceManager.getDefaultSharedPreferences(ZenrolioApplication.getInstance()),
        { it.name },
        false
    )

    override var hasIssue: Boolean by issueStore
}
