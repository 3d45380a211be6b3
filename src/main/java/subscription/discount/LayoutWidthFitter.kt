/*
 * Runs a single pass after a global layout to keep measured content no wider than a dimension
 * resource. If the container's first child, or the owner's feature container, is wider than the
 * limit once its margins are counted, its layout params are rewritten to a narrower, horizontally
 * centred width. Setting new layout params then requests another layout.
 */
package subscription.discount

import android.view.Gravity
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import androidx.core.view.marginLeft
import androidx.core.view.marginRight
import com.zenrolio.foundation.android.userinteraction.subscription.R

// Narrows the first child and the features container once laid out, so they do not exceed the maximum card width.
internal class LayoutWidthFitter(
    private val view: LinearLayout,
    private val container: LinearLayout,
    private val owner: StandardSubscriptionView
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        // Unregistering first makes the fit run only once; otherwise the layout params set below
        // would trigger it again on every later layout.
        view.viewTreeObserver.removeOnGlobalLayoutListener(this)

        val context = container.context
        val maxWidth = context.resources.getDimensionPixelSize(R.dimen.card_feature_max_width)

        // Example: maxWidth 600, child width 580 and margins of 16 and 16 give 612 > 600, so the
        // child's width becomes 600 minus the container's own left and right margins.
        container.getChildAt(0).let { feature ->
            if (feature.width + (feature.layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin.orZero() +
                feature.marginRight > maxWidth
            ) {
                val lp = feature.layoutParams as LinearLayout.LayoutParams
                lp.width = maxWidth - container.marginLeft - container.marginRight
                lp.gravity = Gravity.CENTER_HORIZONTAL
                feature.layoutParams = lp
            }
        }

        // Skipped while featureContainer is still null. Here the new width subtracts the feature
        // container's own margins rather than the parent's.
        owner.featureContainer?.let {
            if (it.width + (it.layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin.orZero() +
                it.marginRight > maxWidth
            ) {
                val lp = it.layoutParams as LinearLayout.LayoutParams
                lp.width = maxWidth - it.marginLeft - it.marginRight
                lp.gravity = Gravity.CENTER_HORIZONTAL
                it.layoutParams = lp
            }
        }
    }

    /**
     * Treats a missing margin as 0 when the layout params are not MarginLayoutParams.
     */
    private fun Int?.orZero() = this ?: 0
}
