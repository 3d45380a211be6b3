/*
 * Builds the preference rows from a themed context and checks how their state reaches their child
 * views. It covers the title taken from an XML attribute, the summary line's visibility and error
 * colour, and the checked state. It also covers the pro label, the clear icon, and, for the switch
 * row, whether toggling happens before the click listener runs.
 */
package com.zenrolio.timerplus.commons.ui.widgets.preference

import android.view.View
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.color.MaterialColors
import com.zenrolio.timerplus.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CheckedPreferenceItemTest {

    private val context = ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.AppTheme)

    @Test
    fun rowTakesTitleFromXmlAndShowsErrorAndProStates() {
        // An attribute set that holds only the title, as XML would pass it.
        val attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.title, "Warm-up").build()
        val item = CheckedPreferenceItem(context, attrs)
        val summary = item.findViewById<TextView>(R.id.summary)!!
        // The summary's text colour before any error, kept to compare against once the error state
        // is cleared.
        val normalColor = summary.currentTextColor

        assertEquals("Warm-up", item.title)
        // No summary yet: the line is hidden.
        assertEquals(View.GONE, summary.visibility)

        item.summary = "00:10"
        // Setting a summary shows the line, and the error state recolours it to the theme's
        // colorError.
        item.setErrorState(true)
        assertEquals(View.VISIBLE, summary.visibility)
        assertEquals(MaterialColors.getColor(item, androidx.appcompat.R.attr.colorError), summary.currentTextColor)
        assertNotEquals(normalColor, summary.currentTextColor)
        item.setErrorState(false)
        // Clearing the error must bring back exactly the earlier colour.
        assertEquals(normalColor, summary.currentTextColor)

        item.setChecked(true)
        assertTrue(item.isChecked())
        item.setProLabelVisible(true)
        assertEquals(View.VISIBLE, item.findViewById<View>(R.id.subscription_label)!!.visibility)
        item.setClearable(false)
        assertEquals(View.GONE, item.findViewById<View>(R.id.clear_icon)!!.visibility)
    }

    @Test
    fun switchRowTogglesBeforeItsClickListenerRuns() {
        // Built without attributes, so it starts unchecked.
        val item = SwitchPreferenceItem(context)
        val seen = mutableListOf<Boolean>()
        item.setOnClickListener { seen += item.isChecked() }

        item.performClick()
        item.performClick()

        // Each listener call already sees the new state: true after the first click, false again
        // after the second.
        assertEquals(listOf(true, false), seen)
        assertFalse(item.isChecked())
    }
}
