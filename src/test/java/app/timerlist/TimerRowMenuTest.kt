/*
 * Checks which popup menu items a timer row shows, through a real TimerListFragment hosted in an
 * activity on the test application. Two timers are saved first, one of them then updated with
 * sound enabled, and only afterwards is the activity built, so that the list loads both. row polls
 * the main looper until the RecyclerView has bound a holder at the position, and visibleItems
 * opens that holder's menu and returns the ids of its visible items in menu order.
 */
package app.timerlist

import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.timer5.AlarmSettingModel
import app.timer5.TimerModel
import com.zenrolio.timerplus.R
import com.zenrolio.timerplus.ui.timer.list.widget.TimerItemViewHolder
import kotlinx.coroutines.runBlocking
import timers.AlarmSettingsMapper
import timers.ProgressAlertsMapper
import timers.TimerMapper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowPopupMenu
import kotlin.time.Duration.Companion.minutes

/** The row menu holds show, duplicate and delete; the ringtone and vibration items only for a timer with an alarm of its own. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TimerListTestApp::class)
class TimerRowMenuTest {
    private val app = ApplicationProvider.getApplicationContext<TimerListTestApp>()
    /**
     * Lazy, so the host activity is only created and set up when first read, after the timers have
     * been stored.
     */
    private val activity by lazy { Robolectric.buildActivity(TimerListHostActivity::class.java).setup().get() }
    private val fragment get() = activity.supportFragmentManager.fragments.filterIsInstance<TimerListFragment>().single()
    /**
     * Looked up again on each read, through the single TimerListFragment in the activity.
     */
    private val list get() = fragment.requireView().requireViewById<RecyclerView>(R.id.timerRecyclerView)

    @After
    fun close() = app.db.close()

    private fun row(index: Int): TimerItemViewHolder {
        // Twenty-second deadline, after which check fails with "timed out".
        val end = System.currentTimeMillis() + 20_000
        while (list.findViewHolderForAdapterPosition(index) == null) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        // The cast throws ClassCastException if that position holds some other kind of holder.
        return list.findViewHolderForAdapterPosition(index) as TimerItemViewHolder
    }

    private fun visibleItems(index: Int): List<Int> {
        row(index).binding.popupMenuButton.performClick()
        // Idling lets the popup show, so ShadowPopupMenu records it as the latest menu.
        shadowOf(Looper.getMainLooper()).idle()
        val menu = ShadowPopupMenu.getLatestPopupMenu().menu
        // Hidden items are dropped, so the list holds only what the user sees, in menu order.
        return (0 until menu.size()).map { menu.getItem(it) }.filter { it.isVisible }.map { it.itemId }
    }

    @Test
    fun theAlarmItemsShowOnlyForATimerWithAnAlarm() {
        val plain = TimerModel.defaultTimer.copy(id = 1, name = "Tea", length = 1.minutes, orderIndex = 0)
        // Eggs is a copy of Tea with orderIndex 1, so it is listed second, and with sound enabled.
        val ringing = plain.copy(id = 2, name = "Eggs", orderIndex = 1,
            alarmSettings = AlarmSettingModel.defaultAlarmSettingModel.copy(isSoundEnabled = true))
        runBlocking {
            app.saver.saveTimer(plain)
            app.saver.saveTimer(ringing)
            // A new timer is stored without its alarm settings; an update writes them.
            app.store.updateTimer(TimerMapper(ProgressAlertsMapper(), AlarmSettingsMapper()).toDataTimer(ringing))
        }
        // Reading the property creates the host here, after both timers are stored.
        activity

        // Position 0 is the plain timer with three items; position 1 adds ringtone and vibration
        // pattern between duplicate and delete.
        assertEquals(listOf(R.id.popup_show, R.id.popup_duplicate, R.id.popup_delete), visibleItems(0))
        assertEquals(
            listOf(R.id.popup_show, R.id.popup_duplicate, R.id.popup_change_ringtone,
                R.id.popup_change_vibration_pattern, R.id.popup_delete),
            visibleItems(1),
        )
    }
}
