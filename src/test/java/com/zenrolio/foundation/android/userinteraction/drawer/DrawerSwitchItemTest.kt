/*
 * Checks that DrawerSwitchItem takes its label from the android:text attribute. It also checks
 * that one click on the row checks the toggle and calls the row's click listener with the row
 * itself.
 */
package com.zenrolio.foundation.android.userinteraction.drawer

import android.app.Activity
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DrawerSwitchItemTest {

    @Test
    fun aTapOnTheRowFlipsTheToggleAndReportsTheRow() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat)
        val attrs = Robolectric.buildAttributeSet().addAttribute(android.R.attr.text, "Keep screen on").build()
        val row = DrawerSwitchItem(activity, attrs)
        val reported = mutableListOf<View>()
        // Each view the listener receives is recorded, so the final assertion proves exactly one
        // call, made with the row.
        row.setOnClickListener { reported += it }

        assertEquals("Keep screen on", row.textView.text.toString())
        row.performClick()
        assertTrue(row.isChecked)
        assertEquals(listOf<View>(row), reported)
    }
}
