package alarmsound

import com.zenrolio.timerplus.app.forgetApplicationSingletons
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.IntentCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.core.os.bundleOf
import app.timer.contract.TimerNotificationState
import app.timer5.ColorLabel2
import com.zenrolio.foundation.android.dropCrashHandlerLoop
import com.zenrolio.timerplus.R
import com.zenrolio.timerplus.app.TimerApplication
import com.zenrolio.timerplus.start.ProvidersFirst
import com.zenrolio.timerplus.ui.main.MainActivity
import com.zenrolio.timerplus.ui.timer.edit.preferences.TimerPreferencesFragment
import com.zenrolio.timerplus.ui.timer.list.widget.ColorPickerBottomSheet
import com.zenrolio.timerplus.ui.timer.list.widget.TimePickerBottomSheet
import com.zenrolio.timerplus.commons.ui.widgets.preference.CheckedPreferenceItem
import com.zenrolio.foundation.android.userinteraction.purchase.PurchaseConfig
import dagger.hilt.internal.GeneratedComponentManager
import app.application.SingletonComponent
import app.billing.products.ProductCatalog
import app.purchase2.PurchaseManager
import app.purchase2.StoreListener
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlarmManager
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/**
 * The main screen's advanced-timer button opens the timer form; a zero time gets the form's
 * warning, and a paid user's timer with a name, 2 rounds and a colour is saved to the timer list;
 * the warm-up, cooldown and colour rows are PRO: an unpaid user's tap opens the purchase screen
 * instead of the picker; the progress-alerts row reads On only when an alert that counts is on.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TimerApplication::class, shadows = [ProvidersFirst::class])
class TimerEditFragmentTest {

    private val screen by lazy { Robolectric.buildActivity(MainActivity::class.java) }

    @Before
    fun setUp() = dropCrashHandlerLoop()

    @After
    fun tearDown() {
        screen.pause().stop().destroy()
        idle(1)
        forgetApplicationSingletons()
        // The process lifecycle is process-wide: later tests start from a process that is not started.
        (ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry).handleLifecycleEvent(Lifecycle.Event.ON_STOP)
    }

    private fun idle(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    /** Runs [step] until [done] holds, up to 30 s on the device's clock: a loaded machine runs the app's threads late. */
    private fun waitUntil(done: () -> Boolean, step: () -> Unit = { idle(1) }) {
        val end = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < end) {
            step()
            Thread.sleep(20)
        }
    }

    /** The main screen's advanced-timer button opens the form. */
    private fun openForm(): TimerPreferencesFragment {
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        val activity = screen.setup().get()
        idle(1)
        activity.findViewById<View>(R.id.toolbarButton)!!.performClick()
        idle(1)
        val edit = activity.supportFragmentManager.fragments.filterIsInstance<TimerEditFragment>().single()
        val form = edit.childFragmentManager.fragments.filterIsInstance<TimerPreferencesFragment>().single()
        // The form sets its rows up once the timer has loaded off the main thread.
        waitUntil({ form.requireView().findViewById<View>(R.id.warmUp)!!.hasOnClickListeners() })
        return form
    }

    @Test
    fun theProRowsOpenThePurchaseScreenForAnUnpaidUserAndTheWarmUpAndCooldownPickersForAPaidOne() {
        // The process starts as on a device (the tier provider then listens to the store).
        (ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry).handleLifecycleEvent(Lifecycle.Event.ON_START)
        val form = openForm()
        val activity = form.requireActivity()
        fun tap(id: Int) = form.requireView().findViewById<View>(id)!!.performClick().also { idle(1) }
        fun pickers() = form.childFragmentManager.fragments.filter { it is ColorPickerBottomSheet || it is TimePickerBottomSheet }
        shadowOf(activity).clearNextStartedActivities()

        val placements = listOf(R.id.warmUp, R.id.cooldown, R.id.colorLabel).map { row ->
            tap(row)
            val purchase = shadowOf(activity).nextStartedActivity
            assertEquals("com.zenrolio.foundation.android.userinteraction.purchase.PurchaseActivity", purchase.component?.className)
            IntentCompat.getParcelableExtra(purchase, "KEY_CONFIG", PurchaseConfig::class.java)!!.placement
        }
        assertEquals(listOf("warmUp", "cooldown", "colorLabel"), placements)
        assertTrue(pickers().isEmpty())

        // The store reports a lifetime purchase (only test code makes a user paid): each row opens its picker.
        StoreListener(PurchaseManager.getInstance()).notifyPurchased(ProductCatalog.foreverProduct)
        waitUntil({ form.userTierProvider.isPremium() })
        for ((row, title) in listOf(R.id.warmUp to R.string.warm_up_title, R.id.cooldown to R.string.cooldown_title)) {
            tap(row)
            val picker = pickers().single() as TimePickerBottomSheet
            assertEquals(activity.getString(title), picker.requireView().findViewById<TextView>(R.id.title)!!.text.toString())
            picker.dismissNow()
        }
        assertEquals(null, shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun theProgressAlertsRowReadsOnOnlyWhenAnAlertThatCountsIsOn() {
        val form = openForm()
        val row = form.requireView().findViewById<CheckedPreferenceItem>(R.id.progressAlerts)!!
        fun result(key: String, vararg values: Pair<String, Any>) =
            form.childFragmentManager.setFragmentResult(key, bundleOf(*values)).also { idle(1) }
        fun assertShown(expected: Pair<String, Boolean>) {
            waitUntil({ row.summary to row.isChecked() == expected })
            assertEquals(expected, row.summary to row.isChecked())
        }

        // A new timer: one round, no warm-up or cooldown, only the rounds alert, which then does not count.
        assertShown("Off" to false)
        // A warm-up makes the rounds alert count.
        result("KEY_REQUEST_WARM_UP", "BUNDLE_VALUE" to 10_000L)
        assertShown("On" to true)
        result("KEY_REQUEST_WARM_UP", "BUNDLE_VALUE" to 0L)
        assertShown("Off" to false)
        // Halfway counts on any timer.
        result("KEY_REQUEST_ALERTS", "BUNDLE_CHECKED_LIST" to arrayListOf(1))
        assertShown("On" to true)
    }

    @Test
    fun theResetButtonIsShownAndOpensTheResetChangesDialog() {
        val edit = openForm().requireParentFragment()
        val reset = edit.requireView().findViewById<View>(R.id.reset_button)!!
        assertTrue("reset button shown", reset.isShown)
        reset.performClick()
        idle(1)
        val message = ShadowDialog.getLatestDialog()!!.findViewById<TextView>(android.R.id.message)!!
        assertEquals(edit.getString(R.string.dialog_reset_changes_title), message.text.toString())
    }

    @Test
    fun theAdvancedButtonOpensTheFormWhichWarnsOnZeroTimeAndSavesANamedTimerWithRoundsAndColour() {
        // The process starts as on a device (the tier provider then listens to the store).
        (ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry).handleLifecycleEvent(Lifecycle.Event.ON_START)
        val form = openForm()
        val activity = form.requireActivity()
        // The store reports a lifetime purchase (only test code makes a user paid): the colour label is PRO.
        StoreListener(PurchaseManager.getInstance()).notifyPurchased(ProductCatalog.foreverProduct)
        val save = form.requireView().findViewById<View>(R.id.saveButton)!!

        save.performClick()
        idle(1)
        // On a loaded machine the warning may come later, and an ad's impression may toast meanwhile:
        // the warning is waited for among the toasts shown.
        waitUntil({ ShadowToast.showedToast(activity.getString(R.string.warning_zero_time)) }) { shadowOf(Looper.getMainLooper()).idle() }
        assertTrue(ShadowToast.showedToast(activity.getString(R.string.warning_zero_time)))

        form.requireView().findViewById<EditText>(R.id.nameEditText)!!.apply { requestFocus() }.setText("Workout")
        idle(2)
        // What the time picker and the rounds picker hand back.
        form.childFragmentManager.setFragmentResult("KEY_REQUEST_TIME", bundleOf("BUNDLE_VALUE" to 60_000L))
        form.childFragmentManager.setFragmentResult("KEY_REQUEST_ROUNDS", bundleOf("ROUNDS_PICKER_BUNDLE_VALUE" to 2))
        // The colour picker's swatches, named for a screen reader: the red one is tapped.
        waitUntil({ form.userTierProvider.isPremium() })
        assertTrue("paid", form.userTierProvider.isPremium())
        form.requireView().findViewById<View>(R.id.colorLabel)!!.performClick()
        idle(1)
        val picker = form.childFragmentManager.fragments.filterIsInstance<ColorPickerBottomSheet>().single()
        val red = ArrayList<View>().also { picker.requireView().findViewsWithText(it, "Red", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION) }
        red.single().performClick()
        idle(1)
        save.performClick()

        // The save runs on the database's threads: the list is read until the timer is there.
        val component = (activity.application as GeneratedComponentManager<*>).generatedComponent() as SingletonComponent
        val timers = component.timerNotificationState.get() as TimerNotificationState
        var stored = emptyList<app.timer5.TimerModel>()
        waitUntil({ stored.isNotEmpty() }) {
            idle(1)
            stored = runBlocking { timers.observeTimers().first() }
        }
        val timer = stored.single()
        assertEquals("Workout", timer.name)
        assertEquals(2, timer.rounds)
        assertEquals(ColorLabel2.RED, timer.colorLabel)
        assertEquals(60_000L, timer.length.inWholeMilliseconds)
        // The form closes over the list once the save is done.
        waitUntil({ activity.supportFragmentManager.backStackEntryCount == 0 })
        assertEquals(0, activity.supportFragmentManager.backStackEntryCount)
    }
}
