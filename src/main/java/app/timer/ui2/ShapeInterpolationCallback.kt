package app.timer.ui2

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.shape.MaterialShapeDrawable

/**
 * Converts the slide offset reported by [BottomSheetBehavior] into the shape
 * interpolation of [view]'s [MaterialShapeDrawable] background. It takes the place
 * of the stock shape animation, which is disabled via
 * [BottomSheetBehavior.disableShapeAnimations].
 */
class ShapeInterpolationCallback(
    val view: View,
) : BottomSheetBehavior.BottomSheetCallback() {

    /**
     * slideOffset runs from -1 (hidden) through 0 (collapsed) to 1 (expanded), so the
     * interpolation spans 0 to 1 and stays at 1 above collapsed. For example, a collapsed
     * sheet gives 1 and a half-hidden one gives 0.5.
     */
    override fun onSlide(bottomSheet: View, slideOffset: Float) {
        val background = view.background
        if (background is MaterialShapeDrawable) {
            // The slide offset is shifted by one before it is used as the interpolation
            background.interpolation = (slideOffset + 1.0f).coerceAtMost(1.0f)
        }
    }

    override fun onStateChanged(bottomSheet: View, newState: Int) {
        // no-op: shape change is driven by onSlide
    }
}
