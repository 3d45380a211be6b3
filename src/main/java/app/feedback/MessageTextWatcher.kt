/*
 * Watches the message field. After each edit it passes the new message text and the current email
 * text to onMessageReadyListener, in the same order EmailTextWatcher uses.
 */
package app.feedback

import android.text.Editable
import android.text.TextWatcher
import com.zenrolio.foundation.android.userinteraction.feedback.FeedbackFragment

class MessageTextWatcher(@JvmField val fragment: FeedbackFragment) : TextWatcher {
    override fun afterTextChanged(editable: Editable?) {
        val host = fragment
        val listener = host.onMessageReadyListener
        val emailInput = host.binding.emailInput
        listener.invoke(editable.toString(), emailInput?.text.toString())
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }
}
