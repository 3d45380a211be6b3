/*
 * Shows a confirm dialog in a plain AppCompat activity under a fake Hilt application and checks
 * that only the positive button posts a fragment result, under the key given to show, while both
 * buttons give haptic feedback. The fake application stands in for Hilt's generated component, and
 * the haptic object it hands out counts its calls. The test shows the dialog twice, once per
 * button, idling the main looper so each show and dismissal completes before the next.
 */
package app.fragments2

import android.app.Application
import android.content.DialogInterface
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import app.compat.HapticFeedback
import com.zenrolio.timerplus.R
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.internal.GeneratedComponent
import dagger.hilt.internal.GeneratedComponentManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@Config(application = ConfirmDialogFragmentTest.App::class)
class ConfirmDialogFragmentTest {
    /** Stands in for the application's component, which gives the dialog its haptic feedback. */
    class App : Application(), GeneratedComponentManager<Any> {
        /**
         * Counts brief vibrations; the two presses across the two dialogs are expected to add two.
         */
        var ticks = 0
        /**
         * One object answers both as the dialog's generated injector and as the entry point for
         * Hilt's fragment context fix.
         */
        private val component = object : GeneratedComponent, ConfirmDialogFragment_GeneratedInjector, FragmentGetContextFix.FragmentGetContextFixEntryPoint {
            override fun hapticFeedback() = object : HapticFeedback {
                override fun vibrateBriefly() {
                    ticks++
                }
            }

            override fun getDisableFragmentGetContextFix(): Set<Boolean> = emptySet()
        }

        /**
         * Hilt's generated code reads the component from the application through this call.
         */
        override fun generatedComponent(): Any = component
    }

    @Test
    fun confirmingSendsTheResultUnderItsKeyAndCancelDoesNot() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        // Set before setup, because AppCompat dialogs need an AppCompat theme once the activity is
        // created.
        controller.get().setTheme(R.style.AppTheme)
        val activity = controller.setup().get()
        val fragmentManager = activity.supportFragmentManager
        val results = mutableListOf<String>()
        fragmentManager.setFragmentResultListener("KEY_REQUEST_RESET_STOPWATCH", activity) { key, _ -> results += key }

        // Each call shows a fresh dialog with "Reset" as its positive label, checks that label,
        // then presses the given button.
        fun showAndPress(button: Int) {
            ConfirmDialogFragment.show(fragmentManager, "KEY_REQUEST_RESET_STOPWATCH", "Reset the stopwatch?", "Reset")
            shadowOf(Looper.getMainLooper()).idle()
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            assertEquals("Reset", dialog.getButton(DialogInterface.BUTTON_POSITIVE).text.toString())
            dialog.getButton(button).performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }

        // Negative first: no result may arrive, which shows that cancelling posts nothing.
        showAndPress(DialogInterface.BUTTON_NEGATIVE)
        assertEquals(emptyList<String>(), results)
        showAndPress(DialogInterface.BUTTON_POSITIVE)
        assertEquals(listOf("KEY_REQUEST_RESET_STOPWATCH"), results)
        // One vibration per press, whichever button was pressed.
        assertEquals(2, (activity.application as App).ticks)
    }
}
