/*
 * Draws the segmented timer progress bar into a bitmap and reads single pixels to check which
 * parts are filled. It also checks how the segment colour blends into the expire colour and back.
 * NATIVE graphics mode makes drawing produce real pixels, which the getPixel checks need.
 * laidOutBar() gives a 200×8 px bar with two equal round segments, so each segment covers about
 * 100 px.
 */
package com.zenrolio.timerplus.commons.ui.widgets

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View.MeasureSpec
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.content.ContextCompat
import androidx.test.core.app.ApplicationProvider
import com.zenrolio.timerplus.R
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import widgets.RoundSegment
import widgets.TimerModel

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TimerProgressBarTest {

    private val context = ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.AppTheme)
    /**
     * The fill colour expected for a round segment, and the colour it blends to once the timer has
     * expired.
     */
    private val roundColor = ContextCompat.getColor(context, R.color.scheme_round_widgets2)
    private val expireColor = ContextCompat.getColor(context, R.color.scheme_expire_widgets2)

    private fun laidOutBar(): TimerProgressBar = TimerProgressBar(context).apply {
        // Two 30 s rounds, nothing else: two segments of equal width.
        setModel(TimerModel(30_000L, 0L, 0L, 0L, 2))
        // The bar is 8 px high, so y = 4 in the pixel checks is its vertical middle.
        measure(MeasureSpec.makeMeasureSpec(200, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(8, MeasureSpec.EXACTLY))
        layout(0, 0, 200, 8)
    }

    @Test
    fun progressInTheSecondRoundFillsTheFirstAndHalfTheSecond() {
        val bar = laidOutBar()
        // 45 s elapsed: half way through the second round.
        bar.updateProgress(0.5f, 45_000f)

        val bitmap = Bitmap.createBitmap(200, 8, Bitmap.Config.ARGB_8888)
        bar.draw(Canvas(bitmap))

        // x = 50 lies in the first segment, which is fully filled. x = 130 lies in the first half
        // of the second segment (about 100–150), which is filled. x = 185 lies in that segment's
        // unfilled half.
        assertEquals(roundColor, bitmap.getPixel(50, 4))
        assertEquals(roundColor, bitmap.getPixel(130, 4))
        assertNotEquals(roundColor, bitmap.getPixel(185, 4))
    }

    @Test
    fun expiringBlendsTheSegmentsIntoTheExpireColour() {
        val bar = laidOutBar()
        val round = RoundSegment(0.5f, 30_000L)
        assertEquals(roundColor, bar.getSegmentColor(round))

        bar.setExpired(true)
        // Three seconds of looper time let the blend animation reach its end colour.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals(expireColor, bar.getSegmentColor(round))

        // Turning expiry off restores the round colour at once, without letting the looper run.
        bar.setExpired(false)
        assertEquals(roundColor, bar.getSegmentColor(round))
    }
}
