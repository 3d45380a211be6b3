package email

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.zenrolio.foundation.advertising.inhouse.IntentActivityUtils

/**
 * Hands the feedback to the user's mail app: a mail to [address] with [subject] and [body] filled
 * in, which the user sends from there. Nothing happens when no mail app is installed.
 */
fun sendFeedbackEmail(activity: Activity, address: String, subject: String, body: String) {
    val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
        .putExtra(Intent.EXTRA_EMAIL, arrayOf(address))
        .putExtra(Intent.EXTRA_SUBJECT, subject)
        .putExtra(Intent.EXTRA_TEXT, body)
    // The mail app is started from the main thread, whichever thread built the mail.
    activity.runOnUiThread { IntentActivityUtils.startActivitySafely(activity, intent) }
}
