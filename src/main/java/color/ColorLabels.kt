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
    ColorLabel2.RED -> 0xFFE53935.toInt()
    ColorLabel2.ORANGE -> 0xFFFB8C00.toInt()
    ColorLabel2.YELLOW -> 0xFFFDD835.toInt()
    ColorLabel2.GREEN -> 0xFF43A047.toInt()
    ColorLabel2.BLUE -> 0xFF1E88E5.toInt()
    ColorLabel2.PURPLE -> 0xFF8E24AA.toInt()
    ColorLabel2.PINK -> 0xFFD81B60.toInt()
}

/** The label's name as the colour picker and the form show it ("Red"; "None" for EMPTY). */
fun ColorLabel2.displayName(): String =
    if (this == ColorLabel2.EMPTY) "None" else name.lowercase().replaceFirstChar { it.uppercase() }
