package color

import android.content.Context
import android.graphics.Color
import app.timer5.ColorLabel2

/**
 * The colour a timer's label is drawn in; EMPTY (no label) draws nothing.
 */
@Suppress("UNUSED_PARAMETER")
fun ColorLabel2.toColorInt(context: Context): Int = when (this) {
    ColorLabel2.EMPTY -> Color.TRANSPARENT
}
