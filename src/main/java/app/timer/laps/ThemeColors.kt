package app.timer.laps

import android.content.Context
import app.theme.ThemeAttributes

class ThemeColors(context: Context) {

    /**
     * Each colour is resolved from the theme on its first access and cached. Until then the
     * lambdas keep the context alive.
     */
    val accentColor = lazy { ThemeAttributes.resolveColor(context, 2130969827) }
    val backgroundColor = lazy { ThemeAttributes.resolveColor(context, 2130969834) }
    val buttonColor = lazy { ThemeAttributes.resolveColor(context, 2130969830) }
    val dividerColor = lazy { ThemeAttributes.resolveColor(context, 2130969826) }
    val highlightColor = lazy { ThemeAttributes.resolveColor(context, 2130969833) }
    val iconColor = lazy { ThemeAttributes.resolveColor(context, 2130969978) }
    val scrimColor = lazy { ThemeAttributes.resolveColor(context, 2130969825) }
    val secondaryColor = lazy { ThemeAttributes.resolveColor(context, 2130969832) }
    val surfaceColor = lazy { ThemeAttributes.resolveColor(context, 2130969828) }
    val textColor = lazy { ThemeAttributes.resolveColorStateList(context, 2130969829) }
}
