package app.text

import android.content.Context
import android.graphics.Typeface
import app.font.FontFamily

/** Typefaces for the paywall's texts. */
object FontLoader {
    /** [typeface] in [fontFamily]'s style. */
    fun load(context: Context, typeface: Typeface, fontFamily: FontFamily): Typeface = Typeface.create(typeface, fontFamily.style)
}
