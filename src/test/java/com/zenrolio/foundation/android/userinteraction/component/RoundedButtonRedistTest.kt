/*
 * Checks that RoundedButtonRedist drops a second click that comes within half a second of the last
 * accepted one and lets a later one through. It does this by moving Robolectric's system clock
 * between performClick calls.
 */
package com.zenrolio.foundation.android.userinteraction.component

import android.app.Activity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class RoundedButtonRedistTest {

    @Test
    fun aSecondTapWithinHalfASecondIsDropped() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        activity.setTheme(com.google.android.material.R.style.Theme_MaterialComponents_DayNight)
        val button = RoundedButtonRedist(activity)
        var clicks = 0
        button.setOnClickListener { clicks++ }
        // The clock moves ten seconds ahead before the first tap, so that tap lies far beyond half
        // a second from the clock's start.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(10))

        button.performClick()
        button.performClick()
        assertEquals(1, clicks)

        ShadowSystemClock.advanceBy(Duration.ofMillis(600))
        button.performClick()
        assertEquals(2, clicks)
    }
}
