/*
 * Holds the laps screen's theme colors, resolved from the context's theme attributes. Each is
 * resolved lazily on first access, so unused ones are never looked up.
 */
package app.timer.laps

import android.content.Context
import com.zenrolio.timerplus.R
import theme.ThemeAttributes

class ThemeColors(context: Context) {

    /**
     * Each property is a Lazy that callers read through value. The lambda keeps the context until
     * it first runs.
     */
    val accentColor = lazy { ThemeAttributes.resolveColor(context, R.attr.lapsAccentColor) }
    val backgroundColor = lazy { ThemeAttributes.resolveColor(context, R.attr.lapsBackgroundColor) }
    val buttonColor = lazy { ThemeAttributes.resolveColor(context, R.attr.lapsButtonColor) }
    val dividerColor = lazy { ThemeAttributes.resolveColor(context, R.attr.lapsDividerColor) }
    val highlightColor = lazy { ThemeAttributes.resolveColor(context, R.attr.lapsHighlightColor) }
    /**
     * Unlike the others, this one reads the timer item time attribute.
     */
    val iconColor = lazy { ThemeAttributes.resolveColor(context, R.attr.timerItemTimeColor) }
    val scrimColor = lazy { ThemeAttributes.resolveColor(context, R.attr.lapsScrimColor) }
    val secondaryColor = lazy { ThemeAttributes.resolveColor(context, R.attr.lapsSecondaryColor) }
    val surfaceColor = lazy { ThemeAttributes.resolveColor(context, R.attr.lapsSurfaceColor) }
    /**
     * This resolves a color state list rather than a single color.
     */
    val textColor = lazy { ThemeAttributes.resolveColorStateList(context, R.attr.lapsTextColor) }
}
