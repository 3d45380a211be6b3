/*
 * Text view that calls PercentPaddingHelper, built from the view and its layout attributes, after
 * each superclass measure, so the measured size is set when it runs.
 */
package com.zenrolio.timerplus.commons.ui.widgets.percent

import com.zenrolio.foundation.android.widget.PercentPaddingHelper
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class PercentPaddingTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle,
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private val percentPadding = PercentPaddingHelper(this, attrs)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        percentPadding.applyPadding()
    }
}
