/*
 * Handles clicks on the feedback screen, choosing the action by kind: 0 submits, 1 and 2 call
 * proceed, and any other value acts as back, each after windowHelper.perform(). When an email is
 * required, submitting checks the address and shows a dialog if it is blank or malformed,
 * otherwise passing it to sendTicket. When no email is required, submitting logs the chosen issue
 * in English and sends a support email built by FeedbackReport, then closes the activity.
 */
package app.feedback

import android.content.res.Configuration
import android.util.Patterns
import android.view.View
import android.widget.ListView
import app.analytics.events.CustomEvent
import app.analytics.events.EventParameter
import app.interaction.InteractionEvents
import app.events.AppEvents
import app.mail.SupportMail
import com.zenrolio.foundation.android.userinteraction.R
import com.zenrolio.foundation.android.userinteraction.dialog.InteractionDialog
import com.zenrolio.foundation.android.userinteraction.dialog.InteractionDialogButton
import com.zenrolio.foundation.android.userinteraction.dialog.InteractionDialogConfig
import com.zenrolio.foundation.android.userinteraction.feedback.FeedbackActivity
import java.util.Locale

class FeedbackClickListener(private val activity: FeedbackActivity, private val kind: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                InteractionEvents.send(SubmitClickedEvent)
                activity.windowHelper.perform()
                // In this branch the activity is not finished here, unlike the no-email branch
                // below.
                if (activity.config.isEmailRequired) {
                    val email = activity.email

                    if (email.isBlank()) {
                        val title = activity.getString(R.string.feedback_email_empty_title)
                        val config = InteractionDialogConfig.Builder(title).apply {
                            message = activity.getString(R.string.feedback_email_empty_message)
                            isCancelableOnTouchOutside = true
                            // Positive is wired to cancel and negative to send, the reverse of the
                            // usual order.
                            positiveButton = InteractionDialogButton(R.string.feedback_cancel)
                            negativeButton = InteractionDialogButton(R.string.feedback_send)
                            themeResId = R.style.Theme_App_Dialog_Alert
                            isChecked = activity.config.isChecked
                        }.build()
                        InteractionDialog.show(activity, config)
                        activity.onEmailDialogShown()
                    } else if (!Patterns.EMAIL_ADDRESS.matcher(activity.email)
                            .matches()) {
                        // Reached for a non-blank email that fails Patterns.EMAIL_ADDRESS, such as
                        // "name@"; the message is formatted with the typed address.
                        val title = activity.getString(R.string.feedback_invalid_email_title)
                        val config = InteractionDialogConfig.Builder(title).apply {
                            message = activity.getString(R.string.feedback_invalid_email_message, activity.email)
                            isCancelableOnTouchOutside = true
                            this.positiveButton = InteractionDialogButton(R.string.feedback_cancel)
                            this.negativeButton =
                                InteractionDialogButton(R.string.feedback_continue)
                            themeResId = R.style.Theme_App_Dialog_Alert
                            isChecked = activity.config.isChecked
                        }.build()
                        InteractionDialog.show(activity, config)
                        activity.onEmailDialogShown()
                    } else {
                        // Only a non-blank, well-formed address reaches sendTicket.
                        activity.sendTicket(activity.email)
                    }
                } else {
                    // selectedOption holds a string resource id, with ListView.INVALID_POSITION
                    // (-1) meaning none is chosen; in that case the event is skipped but the email
                    // below is still sent.
                    if (activity.selectedOption != ListView.INVALID_POSITION) {
                        // The issue is logged with its English text.
                        val locale = Locale.ENGLISH
                        val configuration = Configuration(activity.resources.configuration)
                        configuration.setLocale(locale)
                        // A copied configuration is used so the activity's own locale stays
                        // unchanged.
                        val englishContext = activity.createConfigurationContext(configuration)
                        val title = V.d_2.a(englishContext.getString(activity.selectedOption), 0).toString()
                        AppEvents.emit(
                            CustomEvent(
                                "RatingSendFeedbackClick",
                                EventParameter("issue", title)
                            )
                        )
                    }

                    // FeedbackReport supplies the subject parts and the body; the subject reads
                    // subjectTitle-subjectId.
                    FeedbackReport(
                        activity,
                        activity.selectedOption,
                        activity.message,
                        activity.config.extras,
                        activity.config.rating,
                    ).apply {
                        SupportMail.sendSupportEmail(
                            activity,
                            activity.config.supportEmail,
                            "${subjectTitle}-${subjectId}",
                            composeBody()
                        )
                        // finish runs as soon as sendSupportEmail returns, with no check of its
                        // outcome.
                        activity.finish()
                    }
                }
            }
            1, 2 -> {
                activity.windowHelper.perform()
                activity.proceed()
            }
            else -> {
                activity.windowHelper.perform()
                // Any kind other than 0, 1 or 2 falls through to here.
                activity.onBackPressed()
            }
        }
    }
}
