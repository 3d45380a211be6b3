/*
 * One-shot layout listener that works out a single card height for the whole carousel and applies
 * it to one card's container. It runs after the container's first layout, when its width is known.
 * It lays out every feature's title and summary with FeatureAdapter.measureTextHeight and stores
 * the tallest result in the adapter's measuredHeight, so cards created later can use it directly.
 */
package app.carousel

import android.content.res.Resources
import android.util.TypedValue
import android.view.View
import android.view.ViewTreeObserver
import com.zenrolio.foundation.android.userinteraction.TextValueFormatter
import kotlin.math.max
import metrics.DimensionConverter
import rounding.DimensionRounder

class ItemHeightMeasurer(
    private val view: View,
    private val adapter: FeaturesCarousel.FeatureAdapter,
    private val holder: FeaturesCarousel.FeatureAdapter.FeatureViewHolder
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // Removed first so this listener measures once, not on every later layout.
        view.viewTreeObserver.removeOnGlobalLayoutListener(this)
        // Another listener may already have stored a height; then this one only applies it.
        if (adapter.measuredHeight == 0) {
            // Text may use the container width less 32dp; applyDimension unit 1 is
            // COMPLEX_UNIT_DIP, scaled here by the system display density.
            val maxWidth = view.width -
                    DimensionRounder.round(TypedValue.applyDimension(1, 32f, Resources.getSystem().displayMetrics))

            // Every card gets the height of the tallest one, but at least 108dp
            var maxHeight = DimensionConverter.toPixels(108, 1)
            // Each card needs toPixels(12, 1) plus 16dp and 4dp plus the title at size 18 and
            // summary at 15. Example at density 2, if toPixels(12, 1) gave 24: 24 + 32 + 8 + a
            // 48px title + a 120px summary = 232. With an empty list the loop does nothing and the
            // minimum stays.
            adapter.features.forEach { feature ->
                val height = DimensionConverter.toPixels(12, 1) +
                        DimensionRounder.round(TypedValue.applyDimension(1, 16f, Resources.getSystem().displayMetrics)) +
                        DimensionRounder.round(TypedValue.applyDimension(1, 4f, Resources.getSystem().displayMetrics)) +
                        adapter.measureTextHeight(
                            text = TextValueFormatter.format(feature.title, view.context),
                            textSize = 18,
                            maxWidth = maxWidth
                        ) +
                        adapter.measureTextHeight(
                            text = TextValueFormatter.format(feature.summary, view.context),
                            textSize = 15,
                            maxWidth = maxWidth
                        )
                maxHeight = max(maxHeight, height)
            }
            adapter.measuredHeight = maxHeight
        }
        // Applied to this holder even when another listener did the measuring, since this
        // container was created before the height was known.
        with(holder.container) {
            layoutParams.height = adapter.measuredHeight
            requestLayout()
        }
    }
}
