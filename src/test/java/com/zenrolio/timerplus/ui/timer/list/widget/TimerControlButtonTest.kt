/*
 * Builds a TimerControlButton under the app theme and checks its icon tint and stroke colour as
 * its state changes. Brand colours apply by default and for PauseButtonState, red colours apply
 * for ActionHandler, and brand returns once the state is set back.
 */
package com.zenrolio.timerplus.ui.timer.list.widget

import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.test.core.app.ApplicationProvider
import com.zenrolio.timerplus.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TimerControlButtonTest {

    /**
     * Colours are resolved through the same themed context as the button, so they compare against
     * what it applies.
     */
    private val context = ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.AppTheme)
    private val red = ContextCompat.getColor(context, R.color.red_on_surface_widgets2)
    private val redStroke = ContextCompat.getColor(context, R.color.red_outline_widgets2)
    private val brand = ContextCompat.getColor(context, R.color.brand_90_widgets2)
    private val brandStroke = ContextCompat.getColor(context, R.color.brand_30_widgets2)

    /**
     * Reads the default colour of the image tint; the !! fails the test if no tint list is set.
     */
    private fun TimerControlButton.tint() = ImageViewCompat.getImageTintList(this)!!.defaultColor

    @Test
    fun pausedStatesTurnTheButtonRedAndOtherStatesBringTheBrandColoursBack() {
        val button = TimerControlButton(context)
        assertEquals(brand, button.tint())
        assertEquals(brandStroke, button.strokeColor!!.defaultColor)

        button.state = PauseButtonState
        assertEquals(brand, button.tint())

        button.state = ActionHandler
        assertEquals(red, button.tint())
        assertEquals(redStroke, button.strokeColor!!.defaultColor)

        // Setting the state back checks that both colours are restored, not just left as they were
        // at construction.
        button.state = PauseButtonState
        assertEquals(brand, button.tint())
        assertEquals(brandStroke, button.strokeColor!!.defaultColor)
    }
}
