/*
 * Measures itself at the incoming width and derives the height from a width:height ratio, read
 * from the dimensionRatio attribute or set later through setDimensionRatio.
 */
package com.zenrolio.timerplus.commons.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.zenrolio.timerplus.commons.R

class DimensionRatioView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    View(context, attrs, defStyleAttr) {
    private var ratio: Float = 1f

    init {
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.DimensionRatioView)
        ratio = DimensionRatioView.parseRatio(attributes.getString(R.styleable.DimensionRatioView_dimensionRatio) ?: "1:1")
        attributes.recycle()
    }

    /**
     * The height spec is ignored; for "16:9" and width 320 the view is measured 320 by 180, both
     * EXACTLY.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightSize = (widthSize / ratio).toInt()
        super.onMeasure(
            MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.EXACTLY)
        )
    }

    fun setDimensionRatio(ratio: String) {
        this.ratio = DimensionRatioView.parseRatio(ratio)
        requestLayout()
    }

    companion object {
        /**
         * Splits on the first colon only; input with no colon or with non-numeric parts throws
         * from get or toFloat.
         */
        private fun parseRatio(str: String) = str.split(Regex(":"), 2).run {
            val width = get(0).toFloat()
            val height = get(1).toFloat()
            width / height
        }
    }
}
