/*
 * Keeps a ConstraintLayout at a fixed width-to-height ratio taken from an XML attribute: the
 * constructor parses the ratio once, and each measure pass keeps the incoming width and forces the
 * height to width divided by that ratio.
 */
package com.zenrolio.timerplus.ui.views

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.getStringOrThrow
import com.zenrolio.timerplus.R

class AspectRatioConstraintLayout @JvmOverloads constructor(
    context: Context, 
    attrs: AttributeSet? = null, 
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Starts at 1 but is replaced in init, because getStringOrThrow throws when the attribute is
     * missing.
     */
    private var aspectRatio: Float = 1f
    
    init {
        readAspectRatio(attrs)
    }

    // Parses a "width:height" attribute into a width / height ratio
    private fun readAspectRatio(attrs: AttributeSet?) {
        context.obtainStyledAttributes(attrs, R.styleable.AspectRatioConstraintLayout, 0, 0).apply {
            val ratioString = getStringOrThrow(0)
            val parts = Regex(":").split(ratioString, 2).toTypedArray()
            // The string must contain a colon with a number on each side; "16:9" gives 16 / 9 ≈
            // 1.78.
            aspectRatio = parts[0].toFloat() / parts[1].toFloat()
            recycle()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        // The incoming width mode is ignored. For example, width 320 with ratio 16:9 gives a
        // height of 320 / 1.78 = 180, and both sizes are passed on as EXACTLY.
        val height = (width / aspectRatio).toInt()

        super.onMeasure(
            MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
        )
    }
}
