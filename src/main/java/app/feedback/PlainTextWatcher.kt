/*
 * Watches a message-only input. After each edit it passes the new text to onMessageReadyListener,
 * with an empty string as the second argument.
 */
package app.feedback

import android.text.Editable
import android.text.TextWatcher
import com.zenrolio.foundation.android.userinteraction.feedback.FeedbackFragment

class PlainTextWatcher(@JvmField val fragment: FeedbackFragment) : TextWatcher {
    override fun afterTextChanged(editable: Editable?) {
        fragment.onMessageReadyListener.invoke(editable.toString(), "")
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }
}
