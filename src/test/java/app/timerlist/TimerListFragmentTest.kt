package app.timerlist

import android.os.Bundle
import android.os.Looper
import android.view.View
import androidx.core.view.isVisible
import ads.nativeads.showTestAd
import app.ads.AdPlacement
import com.zenrolio.timerplus.feature.ads.nativead.NativeAdContainer
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.lifecycle.BatteryOptManager
import com.zenrolio.timerplus.ui.main.MainEventsViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.timer5.TimerModel
import app.timer5.TimerState
import com.zenrolio.timerplus.R
import com.zenrolio.timerplus.ui.timer.list.widget.TimerItemView
import com.zenrolio.timerplus.ui.timer.list.widget.TimerItemViewHolder
import com.zenrolio.timerplus.ui.timer.list.widget.TimerPicker
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowPopupMenu
import kotlin.time.Duration
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds

/** Hosts the timer list tab on its own, as the main screen's pager does, with the main screen's shared view model. */
class TimerListHostActivity : FragmentActivity() {
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = MainEventsViewModel(object : BatteryOptManager {
                override val ignoringOptimizationsFlow = MutableStateFlow(true)
            }) as T
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(R.style.AppTheme)
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(android.R.id.content, TimerListFragment()).commitNow()
        }
    }
}

/**
 * The timer list tab's jobs through TimerListFragment over an in-memory database: a timer set in
 * the picker starts; a row starts, pauses, restarts and resets, shows less time as the clock moves,
 * takes extra time; its menu duplicates a timer and deletes it after the confirm dialog.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TimerListTestApp::class)
class TimerListFragmentTest {
    private val app = ApplicationProvider.getApplicationContext<TimerListTestApp>()
    private val activity by lazy { Robolectric.buildActivity(TimerListHostActivity::class.java).setup().get() }
    private val fragment get() = activity.supportFragmentManager.fragments.filterIsInstance<TimerListFragment>().single()
    private val list get() = fragment.requireView().requireViewById<RecyclerView>(R.id.timerRecyclerView)

    @After
    fun close() = app.db.close()

    private fun timers(): List<TimerModel> = runBlocking { app.flows.observeTimers().first() }

    private fun insert(model: TimerModel) = runBlocking { app.saver.saveTimer(model) }

    /** Lets the main looper and the database threads work until [done] holds. */
    private fun awaitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
    }

    /** Waits until the stored timer and the row the list shows are both in [state]. */
    private fun awaitState(state: TimerState, extra: (TimerModel) -> Boolean = { true }) = awaitUntil {
        val stored = timers().single()
        stored.state == state && extra(stored) && (list.adapter as TimerListAdapter).currentList.single() == stored
    }

    private fun row(index: Int = 0): TimerItemViewHolder {
        awaitUntil { list.findViewHolderForAdapterPosition(index) != null }
        return list.findViewHolderForAdapterPosition(index) as TimerItemViewHolder
    }

    private fun TimerItemViewHolder.shownSeconds() = binding.time.requireViewById<TextView>(R.id.seconds).text.toString()

    /** The left button shows [icon] and is named [word], as its view model's button state has it. */
    private fun TimerItemViewHolder.leftButtonShows(icon: Int, word: String) =
        shadowOf(binding.leftButton.drawable).createdFromResId == icon && binding.leftButton.contentDescription == word

    private fun timer(length: Duration, startedAt: Long? = null): TimerModel {
        val stopped = TimerModel.defaultTimer.copy(id = 1, name = "Tea", length = length, orderIndex = 100)
        return if (startedAt == null) stopped else stopped.start(startedAt)
    }

    @Test
    fun aTimerSetInThePickerStarts() {
        val picker = fragment.requireView().requireViewById<TimerPicker>(R.id.timerPicker)
        // The picker has its values and the screen has the stored timers (a tap before the list
        // came is dropped, as the first commit drops it).
        awaitUntil { picker.stateSource?.isCompleted == true && fragment.listViewModel.timersState.replayCache.isNotEmpty() }
        picker.minutePicker.value = 1

        picker.startButton.performClick()
        awaitUntil { timers().singleOrNull()?.state == TimerState.RUNNING }

        assertEquals(1.minutes, timers().single().length)
        assertEquals("Tea", row().binding.name.text.toString())
        assertTrue("TimerPanelTimerStart" in app.events)
    }

    @Test
    fun aRowStartsPausesRestartsAndResets() {
        insert(timer(1.minutes))
        activity
        awaitUntil { row().leftButtonShows(R.drawable.ic_button_icon_start, "Start") }
        row().binding.leftButton.performClick()
        awaitState(TimerState.RUNNING)
        awaitUntil { row().leftButtonShows(R.drawable.ic_button_icon_pause, "Pause") }

        app.now += 5_000
        row().binding.leftButton.performClick()
        awaitState(TimerState.PAUSED)
        awaitUntil { row().leftButtonShows(R.drawable.ic_button_icon_play, "Resume") }
        assertEquals(5.seconds, timers().single().elapsedTime)

        // Paused: the right button restarts from zero; running: it resets to a stopped timer.
        row().binding.rightButton.performClick()
        awaitState(TimerState.RUNNING) { it.elapsedTime == Duration.ZERO }
        row().binding.rightButton.performClick()
        awaitState(TimerState.STOPPED)
    }

    @Test
    fun aRunningRowShowsLessTimeAsTheClockMoves() {
        insert(timer(1.minutes, startedAt = app.now))
        activity
        awaitUntil { row().shownSeconds() == "00" }

        app.now += 5_000
        awaitUntil { row().shownSeconds() == "55" }
    }

    @Test
    fun aRowTakesExtraTime() {
        // (An expired row's time blinks on an undamped spring that never settles, which the test
        // looper cannot idle through; a running row takes the same extra time.)
        insert(timer(1.minutes, startedAt = app.now))
        activity
        row().binding.extraTimes.getChildAt(0).performClick()
        awaitUntil { timers().single().extraLength == 30.seconds }
    }

    @Test
    fun theMenuDuplicatesATimerAndDeletesItAfterTheConfirmDialog() {
        insert(timer(1.minutes))
        activity
        row().binding.popupMenuButton.performClick()
        val menu = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.findItem(R.id.popup_duplicate))
        awaitUntil { timers().size == 2 }

        row().binding.popupMenuButton.performClick()
        val again = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(again).onMenuItemClickListener.onMenuItemClick(again.menu.findItem(R.id.popup_delete))
        awaitUntil { fragment.childFragmentManager.findFragmentByTag("ConfirmDialogFragment") != null }
        assertEquals(2, timers().size)

        val dialog = (fragment.childFragmentManager.findFragmentByTag("ConfirmDialogFragment") as androidx.fragment.app.DialogFragment)
            .requireDialog() as androidx.appcompat.app.AlertDialog
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        awaitUntil { timers().size == 1 }
    }

    @Test
    fun theTimerTabGivesTheToolbarItsButtonBackWhenItResumes() {
        val main = ViewModelProvider(activity)[MainEventsViewModel::class.java]
        // As the stopwatch tab leaves them while its stopwatch runs.
        main.flagState.value = true
        main.permissionState.value = R.drawable.x_7f080184
        fragment.onPause()
        fragment.onResume()
        assertEquals(false, main.flagState.value)
        assertEquals(R.drawable.ic_main_advanced_timer, main.permissionState.value)
    }

    @Test
    fun aTimerGivenBackUnderThePickTimeKeyIsKeptAsAStoppedTimer() {
        insert(timer(1.minutes, startedAt = app.now))
        activity
        awaitState(TimerState.RUNNING)
        fragment.childFragmentManager.setFragmentResult("KEY_REQUEST_PICK_TIME", Bundle().apply { putInt("TIMER_ID", 1) })
        awaitState(TimerState.STOPPED)
    }

    @Test
    fun anEmptyListAsksForItsNativeAdDrawsItAndHidesItForATimer() {
        val container = activity.requireViewById<NativeAdContainer>(R.id.nativeAdContainer)
        // No ads manager has started, so the empty list's request waits in the controller.
        awaitUntil { app.nativeAds.pendingPlacement == AdPlacement.TIMER_EMPTY }

        // The controller shows the placement an ad (a plain view stands for the network's).
        val ad = View(activity)
        app.nativeAds.showTestAd(AdPlacement.TIMER_EMPTY, ad)
        awaitUntil { ad.parent == container && container.isVisible }

        insert(timer(1.minutes))
        awaitUntil { !container.isVisible && container.childCount == 0 }
    }
}
