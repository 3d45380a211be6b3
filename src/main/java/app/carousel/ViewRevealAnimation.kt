/*
 * Fades a view's background in to the theme's primary colour, then raises its elevation, driven by
 * a critically damped spring from 0 to 1. The spring's update listener writes the current value to
 * progress and sets colour and elevation from it. onFinish is called from the end listener.
 * Nothing here starts the spring; that is left to whoever holds spring.
 */
package app.carousel

import android.graphics.Color
import android.view.View
import androidx.dynamicanimation.animation.FloatValueHolder
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.dynamicanimation.animation.SpringForce
import android.animation.ArgbEvaluator
import metrics.DimensionConverter
import theme.ThemeAttributes

class ViewRevealAnimation(
    val view: View,
    elevationDp: Float,
    val onFinish: (() -> Unit)? = null
) {
    var progress: Float = 0f

    val color: Int = ThemeAttributes.resolveColor(view.context, androidx.appcompat.R.attr.colorPrimary)

    /**
     * The primary colour with alpha 0, so the blend changes only opacity, not hue.
     */
    val transparentColor: Int = Color.argb(
        /* alpha = */ (ALPHA_NONE * 255f).toInt(),
        /* red = */ Color.red(color),
        /* green = */ Color.green(color),
        /* blue = */ Color.blue(color)
    )

    val elevation: Float = DimensionConverter.toPixels(elevationDp, 1)

    /**
     * FloatValueHolder starts from progress, which is 0 at this point.
     */
    val spring = SpringAnimation(FloatValueHolder(progress)).apply {
        setMinValue(0f)
        setMaxValue(1f)
        spring = SpringForce(1f).apply {
            // Damping ratio 1 lets the value reach 1 without overshoot, so colour and elevation
            // never pass their targets; min and max also bound it to 0..1.
            setDampingRatio(1.0f)
            setStiffness(LowStiffness)
        }
        setMinimumVisibleChange(MIN_VISIBLE_CHANGE_ALPHA)
        addUpdateListener { _, value, _ ->
            progress = value
            // The background takes the primary colour over the first half, the elevation grows
            // over the second.
            val backgroundFraction = (value * 2).coerceIn(0f, 1f)
            view.setBackgroundColor(ArgbEvaluator().evaluate(backgroundFraction, transparentColor, color) as Int)
            // Example: value 0.25 gives background 0.5 and elevation (0.5 - 0.75) / 0.5 = -0.5,
            // clamped to 0; value 0.75 gives full colour and half the elevation.
            val elevationFraction = ((0.5f - (1 - value)) / 0.5f).coerceIn(0f, 1f)
            view.elevation = elevation * elevationFraction
        }
        // Dynamic animation end listeners also run when the spring is cancelled, so onFinish is
        // called then too.
        addEndListener { _, _, _, _ -> onFinish?.invoke() }
    }

    companion object {
        private const val LowStiffness = 200f
        private const val ALPHA_NONE = 0f
        private const val MIN_VISIBLE_CHANGE_ALPHA = 0.01f
    }
}
