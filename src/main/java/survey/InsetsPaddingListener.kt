/*
 * Each inset dispatch rebuilds padding from the view's original padding plus insets of a fixed
 * type mask, so repeated dispatches don't add up. Sides that a kind leaves alone keep the view's
 * current padding.
 */
package survey

import android.view.View
import androidx.core.view.WindowInsetsCompat
import app.insets.InitialPadding

/** Applies window insets to a view's padding; [kind] selects which sides and inset types are used. */
class InsetsPaddingListener(val kind: Int) : (View, WindowInsetsCompat, InitialPadding) -> Unit {
    override fun invoke(view: View, windowInsets: WindowInsetsCompat, initialPadding: InitialPadding) {
        when (kind) {
            0 -> {
                // All four sides use mask 135. For example, an initial top of 16 with a top inset
                // of 24 gives a top padding of 40.
                val insets = windowInsets.getInsets(135)
                val top = initialPadding.top + insets.top
                val bottom = initialPadding.bottom + insets.bottom
                val left = initialPadding.left + insets.left
                view.setPadding(left, top, initialPadding.right + insets.right, bottom)
            }

            1 -> {
                val top = initialPadding.top + windowInsets.getInsets(7).top
                val bottom = initialPadding.bottom + windowInsets.getInsets(7).bottom
                view.setPadding(view.paddingLeft, top, view.paddingRight, bottom)
            }

            // Unlike the other kinds, the bottom is the raw inset alone, without the initial
            // bottom padding.
            2 -> {
                val bottom = windowInsets.getInsets(7).bottom
                view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, bottom)
            }

            // Computes exactly what kind 1 does.
            3 -> {
                val top = initialPadding.top + windowInsets.getInsets(7).top
                val bottom = initialPadding.bottom + windowInsets.getInsets(7).bottom
                view.setPadding(view.paddingLeft, top, view.paddingRight, bottom)
            }

            // The bottom comes from mask 8 while that type is visible and from mask 7 otherwise;
            // the other sides use mask 135. For example, with mask 8 visible at bottom 300 and an
            // initial bottom of 0, the bottom becomes 300.
            4 -> {
                val impl = windowInsets
                val visible = impl.isVisible(8)
                val bottomInset = (if (visible) impl.getInsets(8) else impl.getInsets(7)).bottom
                val insets = impl.getInsets(135)
                val top = initialPadding.top + insets.top
                val bottom = initialPadding.bottom + bottomInset
                val left = initialPadding.left + insets.left
                view.setPadding(left, top, initialPadding.right + insets.right, bottom)
            }

            // Only left and top change; right and bottom keep the view's current padding.
            5 -> {
                val insets = windowInsets.getInsets(135)
                val top = initialPadding.top + insets.top
                view.setPadding(initialPadding.left + insets.left, top, view.paddingRight, view.paddingBottom)
            }

            6 -> {
                val insets = windowInsets.getInsets(135)
                val bottom = initialPadding.bottom + insets.bottom
                val left = initialPadding.left + insets.left
                val right = initialPadding.right + insets.right
                view.setPadding(left, view.paddingTop, right, bottom)
            }

            7 -> {
                val bottom = initialPadding.bottom + windowInsets.getInsets(7).bottom
                view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, bottom)
            }

            8 -> {
                val bottom = initialPadding.bottom + windowInsets.getInsets(2).bottom
                view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, bottom)
            }

            else -> {
                // Any kind above 8 or below 0 pads left, top and right from mask 135 and leaves
                // the bottom as it is.
                val insets = windowInsets.getInsets(135)
                val top = initialPadding.top + insets.top
                val left = initialPadding.left + insets.left
                view.setPadding(left, top, initialPadding.right + insets.right, view.paddingBottom)
            }
        }
    }
}
