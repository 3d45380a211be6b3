/*
 * Lays out the first two children only. The content child spans the width minus its margins at the
 * top. The inner root child is centered horizontally, and its width is capped by a dimension
 * resource. onMeasure sizes the content first and then gives the inner root only the height left
 * below it. onLayout then centers the inner root in the whole container, or below the content if
 * centering would overlap it. Both methods read getChildAt(0) and getChildAt(1) and cast their
 * params to MarginLayoutParams.
 */
package com.zenrolio.foundation.advertising.inhouse.appopen.view

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.annotation.RequiresApi
import com.zenrolio.foundation.advertising.inhouse.appopen.R

internal class AppOpenLanviTecRootContainer : ViewGroup {
    /**
     * Upper bound for the inner root's width, read once in every constructor.
     */
    private var maxWidth: Int = 0

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init()
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        init()
    }

    private fun init() {
        maxWidth = context.resources.getDimensionPixelSize(R.dimen.app_open_cross_promo_max_width)
    }

    /**
     * All three generators return MarginLayoutParams, so children inflated from XML or added
     * without params carry margins.
     */
    override fun generateDefaultLayoutParams() =
        MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)

    override fun generateLayoutParams(attrs: AttributeSet?) =
        MarginLayoutParams(context, attrs)

    override fun generateLayoutParams(layoutParams: LayoutParams?) =
        MarginLayoutParams(layoutParams)

    override fun onLayout(
        changed: Boolean,
        l: Int,
        t: Int,
        r: Int,
        b: Int
    ) {
        val content = getChildAt(0)
        val innerRoot = getChildAt(1)

        val height = b - t
        val contentLayoutParams = content.layoutParams as MarginLayoutParams

        val contentHeight = contentLayoutParams.run {
            content.measuredHeight + topMargin + bottomMargin
        }

        var left = contentLayoutParams.leftMargin
        var top = contentLayoutParams.topMargin
        var right = (r - l) - contentLayoutParams.rightMargin
        var bottom = top + content.measuredHeight
        content.layout(left, top, right, bottom)

        // At this point width equals r - l, so the inner root is centered horizontally, and its
        // own side margins are not applied.
        val innerRootLeftRightMargin = (width - innerRoot.measuredWidth) / 2

        left = innerRootLeftRightMargin
        top = (height - innerRoot.measuredHeight) / 2

        // For example, with height 1000 and inner root 400, top is 300. With content at 200, 300
        // >= 200, so the inner root sits at 300..700. With content at 350, top becomes
        // (1000-350-400)/2 = 125, bottom becomes 875, and the shifted top is 475, giving 475..875.
        if (top >= contentHeight) {
            // Enough room above: center the inner root in the whole container
            bottom = height - top
            right = (r - l) - innerRootLeftRightMargin
            innerRoot.layout(left, top, right, bottom)
        } else {
            // Otherwise center it in the space below the content
            top = (height - contentHeight - innerRoot.measuredHeight) / 2
            bottom = height - top
            top += contentHeight
            right = (r - l) - innerRootLeftRightMargin
            innerRoot.layout(left, top, right, bottom)
        }
    }

    override fun onMeasure(width: Int, height: Int) {
        // The inherited onMeasure sets this container's own size; the children are then measured
        // by hand below.
        super.onMeasure(width, height)

        val content = getChildAt(0)
        val innerRoot = getChildAt(1)

        val contentLayoutParams = content.layoutParams as MarginLayoutParams
        val contentWidth = MeasureSpec.getSize(width) - contentLayoutParams.run {
            leftMargin + rightMargin
        }
        // The content is measured EXACTLY at the parent width minus its side margins, and gets at
        // most the parent height.
        content.measure(
            MeasureSpec.makeMeasureSpec(contentWidth, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(height), MeasureSpec.AT_MOST)
        )

        val innerRootLayoutParams = innerRoot.layoutParams as MarginLayoutParams
        val contentHeight = contentLayoutParams.run {
            content.measuredHeight + topMargin + bottomMargin
        }
        val availableHeight =
            MeasureSpec.getSize(height) - contentHeight - innerRootLayoutParams.run {
                topMargin + bottomMargin
            }
        val h = MeasureSpec.makeMeasureSpec(availableHeight, MeasureSpec.AT_MOST)
        // For example, with width 1080, side margins of 32 each and maxWidth 600, 1016 > 600, so
        // the inner root is exactly 600 wide; otherwise it takes the full 1016.
        if (MeasureSpec.getSize(width) - innerRootLayoutParams.run { leftMargin + rightMargin } > maxWidth) {
            innerRoot.measure(
                MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.EXACTLY),
                h
            )
        } else {
            val w = MeasureSpec.makeMeasureSpec(
                MeasureSpec.getSize(width) - innerRootLayoutParams.run { leftMargin + rightMargin },
                MeasureSpec.EXACTLY
            )
            innerRoot.measure(w, h)
        }
    }
}
