/*
 * Measures the two ratio-driven views at a fixed width with a loose height limit, and checks that
 * each one derives its height from the ratio given as an XML attribute.
 */
package com.zenrolio.timerplus.commons.ui.widgets

import android.view.View.MeasureSpec
import androidx.appcompat.view.ContextThemeWrapper
import androidx.test.core.app.ApplicationProvider
import com.zenrolio.timerplus.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RatioViewsTest {

    private val context = ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.AppTheme)
    /**
     * An AT_MOST limit of 1000 leaves room above any expected height, so the result comes from the
     * ratio and not from the limit.
     */
    private val anyHeight = MeasureSpec.makeMeasureSpec(1000, MeasureSpec.AT_MOST)

    @Test
    fun heightFollowsWidthByTheRatioFromXml() {
        val ratioView = DimensionRatioView(context, Robolectric.buildAttributeSet().addAttribute(R.attr.dimensionRatio, "3:2").build())
        ratioView.measure(MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY), anyHeight)
        // With a 3:2 ratio at 300 px wide: 300 / (3 / 2) = 200.
        assertEquals(200, ratioView.measuredHeight)

        val layout = AspectRatioConstraintLayout(context, Robolectric.buildAttributeSet().addAttribute(R.attr.aspectRatio, "16:9").build())
        layout.measure(MeasureSpec.makeMeasureSpec(360, MeasureSpec.EXACTLY), anyHeight)
        // 360 / (16 / 9) = 202.5, truncated.
        assertEquals(202, layout.measuredHeight)
    }
}
