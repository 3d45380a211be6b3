/*
 * A debug overlay showing a numbered status line for each banner ad state change. Tapping it hides
 * it by setting visibility to GONE.
 */
package ads.banner

import banner.AdState

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.TypedValue
import android.widget.FrameLayout
import android.widget.TextView
import kotlin.math.roundToInt

class DebugStatusView(context: Context) : FrameLayout(context) {

    /**
     * Incremented on every showState call, so the first update reads 1 after the initial "(0)
     * Ready...".
     */
    var counter = 0
    val statusView: TextView

    init {
        isClickable = true
        setOnClickListener { visibility = GONE }
        statusView = TextView(context).apply {
            textSize = 16f
            setTextColor(Color.WHITE)
            // Padding of 8 dp is converted with the system display metrics, then rounded to whole
            // pixels.
            val dpAsPixels = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                8f, Resources.getSystem().displayMetrics
            ).roundToInt()
            setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels)
            // Semi-transparent black behind the white text.
            background = ColorDrawable(0xAA000000.toInt())
        }
        addView(statusView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        statusView.text = "(0) Ready..."
    }

    /**
     * Every state other than FAILED and REQUESTING prints the provider. A null provider appears as
     * "null" through string concatenation.
     */
    fun showState(state: AdState, provider: String?) {
        counter++
        statusView.text =
            when (state) {
                AdState.FAILED -> "(" + counter.toString() + ") Failed to load ad"
                AdState.REQUESTING -> "(" + counter.toString() + ") Requesting..."
                else -> {
                    "(" + counter.toString() + ") Showing ad for: " + provider
                }
            }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }

}
