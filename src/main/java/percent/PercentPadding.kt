package percent

import android.util.AttributeSet
import android.view.View
import com.zenrolio.timerplus.R
import kotlin.math.roundToInt

/**
 * Padding given as a fraction of the view's measured size (percentPadding, e.g. 0.25 pads a 64 px
 * button by 16 px on each side). Views without the attribute keep their own padding.
 */
class PercentPadding(private val view: View, attrs: AttributeSet?) {
    private val fraction: Float

    init {
        val attributes = view.context.obtainStyledAttributes(attrs, R.styleable.PercentPadding)
        fraction = attributes.getFraction(R.styleable.PercentPadding_percentPadding, 1, 1, -1f)
        attributes.recycle()
    }

    /** Call after measuring: pads each side by the fraction of the measured width and height. */
    fun applyPadding() {
        if (fraction < 0f) return
        val horizontal = (view.measuredWidth * fraction).roundToInt()
        val vertical = (view.measuredHeight * fraction).roundToInt()
        view.setPadding(horizontal, vertical, horizontal, vertical)
    }
}
