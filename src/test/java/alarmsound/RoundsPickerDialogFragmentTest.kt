/*
 * Tests two choice dialogs on an application built only for them. PickerTestApp's single component
 * object answers every injector the pickers ask for. It records purchase-screen placements and
 * logged event names in lists the tests read afterwards. PickerHostActivity is a plain
 * FragmentActivity that sets the app theme before super.onCreate. The rounds test shows
 * RoundsPickerDialogFragment through its show method, taps list rows and collects results through
 * a fragment result listener. The multi-choice test builds MultiChoiceDialogFragment from an
 * argument bundle and taps its rows.
 */
package alarmsound

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import app.analytics.EventBuilder
import app.compat.EventLogger
import app.compat.HapticFeedback
import app.support2.UserTier
import app.support2.UserTierProvider
import com.zenrolio.timerplus.R
import com.zenrolio.timerplus.ui.timer.list.widget.TimePickerBottomSheet_GeneratedInjector
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.internal.GeneratedComponent
import dagger.hilt.internal.GeneratedComponentManager
import inapp.InAppController
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The app's component, as the form's pickers reach it: an unpaid user, a purchase screen and a logger that record what they get. */
class PickerTestApp : Application(), GeneratedComponentManager<Any> {
    /**
     * Placements passed to showPurchase, in call order.
     */
    val purchases = mutableListOf<String>()
    /**
     * Starts as FREE, and every userTierProvider call hands out this same flow.
     */
    val tier = MutableStateFlow(UserTier.FREE)
    val events = mutableListOf<String>()
    /**
     * One object implements every injector interface listed, so whichever of them a picker's
     * generated code casts the component to, it gets this object.
     */
    private val component = object : GeneratedComponent, FragmentGetContextFix.FragmentGetContextFixEntryPoint,
        RoundsPickerDialogFragment_GeneratedInjector, TimePickerBottomSheet_GeneratedInjector, app.timer.ui.PickerInjectable,
        app.fragments2.SingleChoiceDialogFragment_GeneratedInjector, app.fragments2.MultiChoiceDialogFragment_GeneratedInjector,
        MultiChoiceDialogFragment_GeneratedInjector {
        override fun getDisableFragmentGetContextFix(): Set<Boolean> = emptySet()
        // Each call makes a new logger, but every one of them appends to the same events list.
        override fun eventLogger() = object : EventLogger {
            override fun logEvent(name: String, paramsBuilder: EventBuilder.() -> Unit) {
                events += name
            }
        }
        override fun inAppController() = object : InAppController {
            override fun showPurchase(activity: Activity, placement: String) {
                purchases += placement
            }

            // Only showPurchase is recorded; starting a purchase flow does nothing.
            override fun startPurchaseFlow(activity: Activity, placement: String) = Unit
        }
        override fun userTierProvider() = object : UserTierProvider {
            override val userTierFlow = tier
        }
        override fun hapticFeedback() = object : HapticFeedback {
            override fun vibrateBriefly() {}
        }
    }

    /**
     * Hilt's generated code reaches the component through this method.
     */
    override fun generatedComponent(): Any = component
}

class PickerHostActivity : FragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so the activity and its dialogs use the app's theme
        // attributes.
        setTheme(R.style.AppTheme)
        super.onCreate(savedInstanceState)
    }
}

/** The rounds picker hands back a free choice; a PRO row sends an unpaid user to the purchase screen instead. */
@RunWith(RobolectricTestRunner::class)
@Config(application = PickerTestApp::class)
class RoundsPickerDialogFragmentTest {
    @Test
    fun aFreeRowIsPickedAndAProRowOpensThePurchaseScreen() {
        val activity = Robolectric.buildActivity(PickerHostActivity::class.java).setup().get()
        val app = activity.application as PickerTestApp
        val results = mutableListOf<Int>()
        // Collects the ints handed back under request key KEY; results are delivered to the
        // activity as lifecycle owner.
        activity.supportFragmentManager.setFragmentResultListener("KEY", activity) { _, bundle ->
            results += bundle.getInt(RoundsPickerDialogFragment.ROUNDS_PICKER_BUNDLE_VALUE)
        }

        fun pick(position: Int) {
            // A fresh dialog is shown for each pick, with 1 as its last argument; the idle runs
            // the fragment transaction so the dialog exists.
            RoundsPickerDialogFragment.show(activity.supportFragmentManager, "KEY", 1)
            shadowOf(Looper.getMainLooper()).idle()
            val picker = activity.supportFragmentManager.fragments.filterIsInstance<RoundsPickerDialogFragment>().single()
            val list = (picker.requireDialog() as AlertDialog).listView
            // getChildAt counts visible children, and that index equals the adapter position while
            // the list is scrolled to the top.
            list.performItemClick(list.getChildAt(position), position, position.toLong())
            shadowOf(Looper.getMainLooper()).idle()
        }

        // Row 1 hands back 2 and opens no purchase screen.
        pick(1)
        assertEquals(listOf(2), results)
        assertEquals(emptyList<String>(), app.purchases)

        // For this FREE user row 3 adds no result and opens the purchase screen once, with
        // placement roundsPicker.
        pick(3)
        assertEquals(listOf(2), results)
        assertEquals(listOf("roundsPicker"), app.purchases)
    }
}

/** In the alarm multiple-choice dialog a PRO row sends an unpaid user to the purchase screen and stays unchecked; another row is checked. */
@RunWith(RobolectricTestRunner::class)
@Config(application = PickerTestApp::class)
class MultiChoiceDialogFragmentTest {
    @Test
    fun aProRowOpensThePurchaseScreen() {
        val activity = Robolectric.buildActivity(PickerHostActivity::class.java).setup().get()
        val app = activity.application as PickerTestApp
        val dialog = MultiChoiceDialogFragment().apply {
            // The dialog reads its items, checked and disabled states, title and request key from
            // these argument keys.
            arguments = androidx.core.os.bundleOf(
                "items" to arrayOf<CharSequence>("Vibrate", activity.getString(R.string.sound_silent)),
                "checkedItems" to booleanArrayOf(false, false), "disabledItems" to booleanArrayOf(false, false),
                "titleRes" to R.string.number_of_laps, "requestKey" to "KEY",
            )
        }
        dialog.show(activity.supportFragmentManager, "multi")
        shadowOf(Looper.getMainLooper()).idle()
        val list = (dialog.requireDialog() as AlertDialog).listView
        // Tapping row 1 records multiChoice as the purchase placement and leaves the row
        // unchecked.
        list.performItemClick(list.getChildAt(1), 1, 1)
        assertEquals(listOf("multiChoice"), app.purchases)
        assertEquals(false, dialog.checkedItems[1])

        // Row 0 takes the same tap path and ends up checked.
        list.performItemClick(list.getChildAt(0), 0, 0)
        assertEquals(true, dialog.checkedItems[0])
    }
}
