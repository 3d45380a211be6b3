/*
 * A ConstraintLayout whose height always follows its width by a fixed ratio, parsed once from the
 * required aspectRatio attribute in W:H form.
 */
package com.zenrolio.timerplus.commons.ui.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.getStringOrThrow
import com.zenrolio.timerplus.commons.R
import kotlin.text.Regex

open class AspectRatioConstraintLayout :
    ConstraintLayout {

    private var aspectRatio = 1f

    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
    ) : super(context, attrs, defStyleAttr) {
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.AspectRatioConstraintLayout, 0, 0)
        // getStringOrThrow throws if the attribute is absent.
        val aspectText = attributes.getStringOrThrow(R.styleable.AspectRatioConstraintLayout_aspectRatio)
        val ratio = aspectText.split(Regex(":"), limit = 2)
        // For example, "16:9" gives 16/9 ≈ 1.78. Text without a colon fails on ratio[1], and
        // non-numeric parts throw NumberFormatException.
        aspectRatio = ratio[0].toFloat() / ratio[1].toFloat()
        attributes.recycle()
    }

    final override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        // A width of 320 at ratio 16:9 gives a height of 180, and both sizes are passed as
        // EXACTLY.
        val height = (width / aspectRatio).toInt()

        super.onMeasure(
            MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY),
        )
    }
}
