/*
 * Receives two-argument callbacks from the feedback screen and copies them into FeedbackActivity
 * state, with kind choosing how the arguments are read.
 */
package app.feedback

import com.zenrolio.foundation.android.userinteraction.R
import com.zenrolio.foundation.android.userinteraction.feedback.FeedbackActivity
import com.zenrolio.foundation.android.userinteraction.feedback.IssueStage

class FeedbackTextCallback(private val activity: FeedbackActivity, private val kind: Int) : Function2<Any?, Any?, Unit> {

    override fun invoke(p1: Any?, p2: Any?) {
        when (kind) {
            0 -> {
                // Kind 0 expects a message string and an email string; any other type fails the
                // cast.
                val message = p1 as String
                val email = p2 as String
                activity.message = message
                activity.email = email
                activity.binding.submitButton.isEnabled = message.isNotBlank()
            }
            else -> {
                // Other kinds expect a string resource id and a Boolean; the id is the same value
                // FeedbackClickListener resolves with getString.
                val id = p1 as Int
                val clearPosition = p2 as Boolean
                activity.binding.submitButton.isEnabled = true
                activity.selectedOption = id
                if (clearPosition) {
                    activity.windowHelper.perform()
                }
                val isIssue = activity.config.stages[id] is IssueStage
                // Either an IssueStage entry for the id or the feedback_other option sets
                // hasIssue.
                if (isIssue || id == R.string.feedback_other) {
                    IssuePreferences().hasIssue = true
                }
            }
        }
    }
}
