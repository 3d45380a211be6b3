/*
 * Window-insets callback for the feedback screen. A nonzero kind shows or hides the title and
 * message on every insets update. Kind 0 starts a FocusedViewJob for the focused view when that
 * same inset value is positive.
 */
package app.feedback

import X.L0
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.common.FontLoader
import app.insets.InitialPadding
import com.zenrolio.foundation.android.userinteraction.feedback.FeedbackFragment

class ContainerInsetsListener(@JvmField val fragment: FeedbackFragment, @JvmField val kind: Int) :
    (View, L0, InitialPadding) -> Unit {
    override fun invoke(view: View, windowInsets: L0, initialPadding: InitialPadding) {
        if (kind != 0) {
            // Hide title and message while the keyboard takes bottom space
            val imeVisible = windowInsets.a.g(8).d > 0
            val title = fragment.binding.title
            title.visibility = if (imeVisible) View.GONE else View.VISIBLE
            val message = fragment.binding.message
            message.visibility = if (imeVisible) View.GONE else View.VISIBLE
            return
        }
        if (windowInsets.a.g(8).d > 0) {
            val findFocus = view.findFocus()
            // The fragment's viewLifecycleOwner throws when it has no view, so the job is skipped
            // then. It is also skipped when nothing has focus.
            if (findFocus == null || fragment.view == null) {
                return
            }
            val viewLifecycleOwner = fragment.viewLifecycleOwner
            FontLoader.launch(viewLifecycleOwner.lifecycleScope, sa.o_2.a, FocusedViewJob(view, findFocus, null), 2)
        }
    }
}
