/*
 * Watches the email field and, after each edit, sends the current message text and the new email
 * text to the fragment's onMessageReadyListener.
 */
package app.feedback

import android.text.Editable
import android.text.TextWatcher
import com.zenrolio.foundation.android.userinteraction.feedback.FeedbackFragment

class EmailTextWatcher(@JvmField val fragment: FeedbackFragment) : TextWatcher {
    override fun afterTextChanged(editable: Editable?) {
        val host = fragment
        val listener = host.onMessageReadyListener
        val messageInput = host.binding.messageInput
        // The message goes first and the email second, the same order MessageTextWatcher uses.
        listener.invoke(messageInput?.text.toString(), editable.toString())
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }
}
