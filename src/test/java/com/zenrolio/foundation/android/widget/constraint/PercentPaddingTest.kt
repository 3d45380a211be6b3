/*
 * Checks that a PercentPadding helper in a ConstraintLayout pads the views it references by a
 * fraction of each view's own size once layout has run. A general percent and a top-only percent
 * are both set, so the test also checks that the top-only value wins on its side.
 */
package com.zenrolio.foundation.android.widget.constraint

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.zenrolio.foundation.android.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PercentPaddingTest {

    @Test
    fun referencedViewsGetPaddingAsAFractionOfTheirSizeAfterLayout() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val layout = ConstraintLayout(activity)
        // The generated id is what the helper's referencedIds uses to find this view.
        val text = TextView(activity).apply { id = View.generateViewId() }
        layout.addView(text, ConstraintLayout.LayoutParams(200, 100))
        // 10% applies to every side, and 20% replaces it for the top only.
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(R.attr.paddingPercent, "10%")
            .addAttribute(R.attr.paddingTopPercent, "20%")
            .build()
        val helper = PercentPadding(activity, attrs)
        helper.referencedIds = intArrayOf(text.id)
        layout.addView(helper)
        activity.setContentView(layout)

        // The layout is measured and laid out by hand at 480×800, because the padding is expected
        // only after layout.
        layout.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        layout.layout(0, 0, 480, 800)

        // The text view is 200×100. Left and right are 10% of the width (20), bottom is 10% of the
        // height (10), and top is 20% of the height (20).
        assertEquals(listOf(20, 20, 20, 10), listOf(text.paddingLeft, text.paddingTop, text.paddingRight, text.paddingBottom))
    }
}
