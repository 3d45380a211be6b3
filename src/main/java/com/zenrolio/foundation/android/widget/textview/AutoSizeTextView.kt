/*
 * Reads the auto-size attributes at construction. In uniform mode it fills in defaults, checks
 * them, and stores the bounds, the step and a list of candidate pixel sizes on an AutoSizeHelper.
 * On every size change, onSizeChanged measures the space inside the paddings, asks the helper for
 * the largest fitting size, clamps it against a stored bound and applies it in pixels. The
 * helper's maxTextSize field holds the resolved smaller bound and minTextSize holds the larger
 * one, and both the size list and the clamp read them that way.
 */
package com.zenrolio.foundation.android.widget.textview

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.TextViewCompat
import app.text.autosize.AutoSizeHelper
import compat.ViewAttributes
import resources.AutoSizeStyleable
import kotlin.math.floor
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

class AutoSizeTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private val autoSizeHelper = AutoSizeHelper(this)

    init {
        val styleAttributes = AutoSizeStyleable.attributes
        val array = autoSizeHelper.context.obtainStyledAttributes(
            attrs,
            styleAttributes,
            defStyleAttr,
            0
        )

        ViewAttributes.saveAttributeData(this, this.context, styleAttributes, attrs, array, defStyleAttr)

        // -1f marks an attribute that was absent, and the uniform branch replaces each such value
        // with a default.
        var maxTextSize = -1f
        var minTextSize = -1f
        var stepSize = -1f
        if (array.hasValue(AutoSize)) {
            autoSizeHelper.autoSizeMode = array.getInt(AutoSize, TextViewCompat.AUTO_SIZE_TEXT_TYPE_NONE)
        }
        if (array.hasValue(AutoSizeMaxTextSize)) {
            maxTextSize = array.getDimension(AutoSizeMaxTextSize, -1f)
        }
        if (array.hasValue(AutoSizeMinTextSize)) {
            minTextSize = array.getDimension(AutoSizeMinTextSize, -1f)
        }

        if (array.hasValue(AutoSizeStepGranularity)) {
            stepSize = array.getDimension(AutoSizeStepGranularity, -1f)
        }

        // Every needed value has already been copied into locals, so recycling the array here
        // loses nothing.
        array.recycle()
        if (autoSizeHelper.autoSizeMode == TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM) {
            val resources = autoSizeHelper.context.resources
            val displayMetrics = resources.displayMetrics
            if (minTextSize == -1f) {
                minTextSize = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_SP, 12f, displayMetrics
                )
            }
            if (maxTextSize == -1f) {
                maxTextSize = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_SP, 112f, displayMetrics
                )
            }
            if (stepSize == -1f) {
                stepSize = 1f
            }
            // These checks run after the defaults are filled in, so a failure needs at least one
            // explicit value. For example, an explicit minimum above the 112sp default maximum
            // fails. Any failure stops construction with IllegalArgumentException.
            if (minTextSize <= 0) {
                throw IllegalArgumentException(
                    "Minimum auto-size text size ($minTextSize" + "px) is less or equal to (0px)"
                )
            }
            if (maxTextSize <= minTextSize) {
                throw IllegalArgumentException(
                    "Maximum auto-size text size ($maxTextSize" + "px) is less or equal " + "to minimum auto-size text size (" + minTextSize + "px)"
                )
            }
            if (stepSize <= 0) {
                throw IllegalArgumentException(
                    "The auto-size step granularity ($stepSize" + "px) is less or equal to (0px)"
                )
            }
            autoSizeHelper.autoSizeMode = TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM
            autoSizeHelper.maxTextSize = minTextSize
            autoSizeHelper.minTextSize = maxTextSize
            autoSizeHelper.stepSize = stepSize
            // Example: with bounds of 24px and 224px and a step of 1, floor(200 / 1) + 1 = 201
            // sizes: 24, 25, ..., 224. A step that does not divide the range evenly makes the list
            // stop below the maximum.
            val autoSizeTextSizesInPx = floor(((maxTextSize - minTextSize) / stepSize).toDouble()).toInt() + 1
            val autoSizeTextSizeInPx = IntArray(autoSizeTextSizesInPx)
            for (i in autoSizeTextSizeInPx.indices) {
                autoSizeTextSizeInPx[i] =
                    (autoSizeHelper.maxTextSize + i * autoSizeHelper.stepSize).roundToInt()
            }
            autoSizeHelper.availableSizes = autoSizeTextSizeInPx
        }
    }

    override fun onSizeChanged(width: Int, height: Int, oldWidth: Int, oldHeight: Int) {
        super.onSizeChanged(width, height, oldWidth, oldHeight)
        val helper = autoSizeHelper
        var calculatedSize = -1f
        // Before the first measure pass both dimensions are 0. calculatedSize then stays -1, and
        // the text size is left unchanged.
        if (helper.view.measuredHeight > 0 && helper.view.measuredWidth > 0) {
            val horizontallyScrolling = if (Build.VERSION.SDK_INT >= 29) {
                helper.view.isHorizontallyScrollable
            } else {
                AutoSizeHelper.invokeTextViewMethod(helper.view, "getHorizontallyScrolling", false) as Boolean
            }
            // A horizontally scrolling view gets a practically unbounded width
            val availableWidth = if (horizontallyScrolling) {
                1048576
            } else {
                helper.view.measuredWidth - helper.view.totalPaddingLeft - helper.view.totalPaddingRight
            }
            val availableHeight =
                helper.view.height - helper.view.compoundPaddingBottom - helper.view.compoundPaddingTop
            if (availableWidth > 0 && availableHeight > 0) {
                val rect = AutoSizeHelper.TEMP_RECT
                // TEMP_RECT is a single object shared through AutoSizeHelper. The lock keeps other
                // threads from overwriting it while it is filled and read.
                synchronized(rect) {
                    rect.setEmpty()
                    rect.right = availableWidth.toFloat()
                    rect.bottom = availableHeight.toFloat()
                    val optimalSize = helper.findLargestFittingSize(rect).toFloat()
                    // lowerBound reads the field that holds the resolved minimum. When it is set,
                    // as after the uniform setup, only that floor is applied and the upper branch
                    // is skipped.
                    val lowerBound = helper.maxTextSize
                    calculatedSize = if (lowerBound != -1f) {
                        max(optimalSize, lowerBound)
                    } else {
                        val upperBound = helper.minTextSize
                        if (upperBound != -1f) min(optimalSize, upperBound) else optimalSize
                    }
                }
            }
        }
        if (calculatedSize != -1f) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, calculatedSize)
        }
    }

    companion object {
        /**
         * Each constant is a position in AutoSizeStyleable.attributes, read through the
         * TypedArray, so it must match that array's order.
         */
        private const val AutoSizeStepGranularity = 0
        private const val AutoSizeMinTextSize = 2
        private const val AutoSizeMaxTextSize = 1
        private const val AutoSize = 3
    }
}
