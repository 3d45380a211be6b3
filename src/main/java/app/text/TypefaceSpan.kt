package app.text

import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.MetricAffectingSpan

// Applies the given typeface both when drawing and when measuring text.
class TypefaceSpan: MetricAffectingSpan {

    val typeface: Typeface?

    constructor(typeface: Typeface?){
        this.typeface = typeface
    }

    override fun updateDrawState(paint: TextPaint) {
        paint.typeface = this.typeface
    }

    /**
     * Measuring with the same typeface as drawing keeps the text width and line breaks consistent
     * with what is drawn.
     */
    override fun updateMeasureState(paint: TextPaint) {
        paint.typeface = this.typeface
    }
}
