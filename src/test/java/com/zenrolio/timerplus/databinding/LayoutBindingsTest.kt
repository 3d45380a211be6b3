/*
 * Inflates layouts in a themed context and binds them with their generated view bindings. A
 * binding's bind() fails when a view it requires is missing, so each check shows that the layout
 * still holds the ids its callers read. Screen layouts are inflated without a parent. The
 * extra-time layout is inflated into a container and bound on that container.
 */
package com.zenrolio.timerplus.databinding

import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.appcompat.view.ContextThemeWrapper
import androidx.test.core.app.ApplicationProvider
import com.zenrolio.timerplus.R
import com.zenrolio.timerplus.commons.ui.widgets.databinding.LayoutTimePickerDialogBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Each layout inflates and its binding finds every view its callers read. */
@RunWith(RobolectricTestRunner::class)
class LayoutBindingsTest {

    private val context = ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.AppTheme)
    private val inflater = LayoutInflater.from(context)

    /**
     * No parent and no attaching, so the inflated root itself is what bind() receives.
     */
    private fun inflate(layout: Int) = inflater.inflate(layout, null, false)

    @Test
    fun screenLayoutsBind() {
        val main = FragmentMainBinding.bind(inflate(R.layout.fragment_main))
        assertEquals(R.id.viewPager, main.viewPager.id)
        // Both buttons are found, and as separate views.
        assertNotSame(main.hamburgerButton, main.toolbarButton)

        // fragment_setting holds the settings list as a fragment, so it inflates only in its screen
        // (SettingsScreenTest binds it there).

        val themes = FragmentThemesSelectionBinding.bind(inflate(R.layout.fragment_themes_selection))
        // The binding field imageView is bound to the view with the id back_button.
        assertEquals(R.id.back_button, themes.imageView.id)

        val edit = FragmentTimerEditBinding.bind(inflate(R.layout.fragment_timer_edit))
        assertEquals(R.id.reset_button, edit.resetButton.id)

        val alerts = FragmentStopwatchAlertsBinding.bind(inflate(R.layout.fragment_stopwatch_alerts))
        assertEquals(R.id.intervalButton, alerts.intervalButton.id)
    }

    @Test
    fun widgetLayoutsBind() {
        // Calling inflate() on the binding class inflates and binds in one step.
        val dialog = LayoutTimePickerDialogBinding.inflate(inflater)
        assertNotSame(dialog.hoursEditText, dialog.secondsEditText)

        val container = FrameLayout(context)
        // The layout is attached to the container, and the binding is then made from that
        // container.
        inflater.inflate(R.layout.view_extra_time_full, container, true)
        val extraTime = ViewExtraTimeFullBinding.bind(container)
        assertEquals(R.id.leftExtraTimeButton, extraTime.leftExtraTimeButton.id)
    }
}
