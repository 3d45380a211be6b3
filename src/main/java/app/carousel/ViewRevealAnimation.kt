package app.carousel

import android.graphics.Color
import android.view.View
import app.feedback.CommonUtils
import theme.ThemeAttributes
import ui.FontLoader

class ViewRevealAnimation(
    val view: View,
    elevationDp: Float,
    val onFinish: (() -> Unit)? = null
) {
    var progress: Float = 0f

    val color: Int = ThemeAttributes.resolveColor(view.context, R.attr.scTheme_ColorPrimary)

    /**
     * Differs from color only in alpha, which is 0, so the background fades in with the primary
     * colour's own hue.
     */
    val transparentColor: Int = Color.argb(
        /* alpha = */ (ALPHA_NONE * 255f).toInt(),
        /* red = */ Color.red(color),
        /* green = */ Color.green(color),
        /* blue = */ Color.blue(color)
    )

    val elevation: Float = CommonUtils.toPixels(elevationDp, 1)

    val spring = FontLoader.createSpring({ progress }, { progress = it }).apply {
        spring.apply {
            // A damping ratio of 1 is critical damping, so progress settles without overshooting
            // its target.
            setDampingRatio(1.0f)
            setStiffness(LowStiffness)
        }
        // Changes of progress below 0.01 count as not visible.
        setMinimumVisibleChange(MIN_VISIBLE_CHANGE_ALPHA)
        addUpdateListener(ViewAnimationListener(this@ViewRevealAnimation, 0))
        val endListener = AnimationEndListener(this@ViewRevealAnimation, 0)
        // The end listener is registered once even if this block runs again.
        if (!endListeners.contains(endListener)) {
            endListeners.add(endListener)
        }
    }

    companion object {
        private const val LowStiffness = 200f
        private const val ALPHA_NONE = 0f
        private const val MIN_VISIBLE_CHANGE_ALPHA = 0.01f
    }
}
