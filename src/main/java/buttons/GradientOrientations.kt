package buttons

import android.graphics.drawable.GradientDrawable

/** Gradient directions by the number a redist_gradientOrientation attribute takes (the enum's order). */
object GradientOrientations {
    @JvmField
    val GRADIENTS: Array<GradientDrawable.Orientation> = GradientDrawable.Orientation.values()
}
