/*
 * TextWatcher whose kind picks its role. Kind 0 refreshes a SearchView from its query text on each
 * change; any other kind hands each Editable from afterTextChanged to an event channel. target
 * must be a SearchView for kind 0 and an EventChannel that is also an EventSink otherwise, or the
 * casts throw.
 */
package search

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import androidx.appcompat.widget.SearchView
import app.channels.EventChannel
import app.channels.EventSink

public class SearchTextWatcher(private val target: Any?, private val kind: Int) :
    TextWatcher {

    /**
     * Neither kind reacts before a change.
     */
    override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {
        when (kind) {
            0 -> {}
            else -> {}
        }
    }

    override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
        when (kind) {
            0 -> {
                val searchView: SearchView = target as SearchView
                searchView.G = searchView.a.getText()
                // hasText is true when the text is non-null and non-empty.
                val hasText = !TextUtils.isEmpty(searchView.G)
                searchView.p(hasText)
                var showAlternate = false
                val textEmpty = !hasText
                // showAlternate holds only when F is true, y is false and the text is empty.
                if (searchView.F && !searchView.y && textEmpty) {
                    showAlternate = true
                }
                if (showAlternate) {
                    searchView.f_3.setVisibility(8)
                }
                // One view is shown or hidden with showAlternate, while the other is only hidden
                // when showAlternate is true.
                searchView.h_2.setVisibility(if (showAlternate) 0 else 8)
                searchView.l()
                searchView.o()
                charSequence!!.toString()
            }
            else -> {}
        }
    }

    override fun afterTextChanged(editable: Editable?) {
        // Kind 0 does nothing after a change; other kinds pass on the Editable, which may be null.
        when (kind) {
            0 -> {}
            else -> (target as EventChannel as EventSink).trySend(editable)
        }
    }

    private fun onSequenceChanged(sequence: CharSequence, start: Int, count: Int, after: Int) {
    }

    private fun onEditableChanged(editable: Editable) {
    }
}
