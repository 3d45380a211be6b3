/*
 * Shows TimePickerBottomSheet over PickerHostActivity with a starting time of 90 000 ms and checks
 * the title and the picker's value. It then presses the picker's start button. The host's
 * fragment-result listener must receive 90 000 under "BUNDLE_VALUE", and the app must have logged
 * only the "Save" event.
 */
package com.zenrolio.timerplus.ui.timer.list.widget

import alarmsound.PickerHostActivity
import alarmsound.PickerTestApp
import android.os.Looper
import com.zenrolio.timerplus.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import kotlin.time.Duration.Companion.seconds

/** The time sheet opens on the time it is given and hands the confirmed time back under the caller's request key. */
@RunWith(RobolectricTestRunner::class)
@Config(application = PickerTestApp::class)
class TimePickerBottomSheetTest {
    @Test
    fun theConfirmedTimeComesBackUnderTheRequestKey() {
        val activity = Robolectric.buildActivity(PickerHostActivity::class.java).setup().get()
        val app = activity.application as PickerTestApp
        val results = mutableListOf<Long>()
        // Registered before the sheet is shown; with the activity as lifecycle owner, results are
        // delivered while it is started.
        activity.supportFragmentManager.setFragmentResultListener("KEY", activity) { _, bundle ->
            results += bundle.getLong("BUNDLE_VALUE")
        }
        val events = TimePickerBottomSheet.EventsInfo("Reset", "Close", "Save")
        // 90_000 is in milliseconds, matching the 90 seconds the picker is expected to show.
        TimePickerBottomSheet.show(activity.supportFragmentManager, "KEY", R.string.number_of_laps, false, 90_000, events)
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = activity.supportFragmentManager.fragments.filterIsInstance<TimePickerBottomSheet>().single()
        val binding = sheet.binding!!
        assertEquals("Rounds", binding.titleText.text.toString())
        assertEquals(90.seconds, binding.timerPicker.value)

        // In this sheet, the picker's start button confirms the chosen time.
        binding.timerPicker.startButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(90_000L), results)
        // Of the three EventsInfo names, only the third is logged on confirm.
        assertEquals(listOf("Save"), app.events)
    }
}
