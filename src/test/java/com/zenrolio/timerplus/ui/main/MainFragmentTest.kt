/*
 * Tests MainFragment on its own inside HostActivity, which takes its view models from
 * MainTestApp's component factory in the same way MainActivity does. show() sets up the host, adds
 * the fragment with commitNow so its view exists at once, and drains the main looper. Tests read
 * the activity-scoped view models (Navigator and MainViewModel) through
 * ViewModelProvider(activity) and feed or observe them. Flows are collected in a
 * Dispatchers.Unconfined scope, so each emission is recorded at once on the emitting thread, and
 * the scope is cancelled before the results are checked.
 */
package com.zenrolio.timerplus.ui.main

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.zenrolio.timerplus.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import com.zenrolio.timerplus.app.forgetApplicationSingletons

/** The main screen's fragment in a plain host that gives the launcher's view models: both tabs and the hamburger. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainTestApp::class)
class MainFragmentTest {

    /** Test-only host: the main screen's view models come from the component, as MainActivity takes them. */
    class HostActivity : AppCompatActivity() {
        /**
         * Every ViewModelProvider(activity) call without its own factory goes through this getter,
         * so it gets MainTestApp's factory.
         */
        override val defaultViewModelProviderFactory: ViewModelProvider.Factory
            get() = ((application as MainTestApp).generatedComponent() as MainActivityInjector).mainViewModelFactory()
    }

    @After
    fun tearDown() {
        forgetApplicationSingletons()
    }

    private fun show() = Robolectric.buildActivity(HostActivity::class.java).setup().also {
        // android.R.id.content is the activity's root content container, so the fragment fills the
        // host's screen.
        it.get().supportFragmentManager.beginTransaction().add(android.R.id.content, MainFragment()).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun showsTheTimerAndStopwatchTabsAndRemembersTheLastOne() {
        val host = show()
        val activity = host.get()
        val tabs = activity.findViewById<TabLayout>(R.id.tabs)!!
        assertEquals(listOf(activity.getString(R.string.main_tab_timer), activity.getString(R.string.main_tab_stopwatch)),
            (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text })

        tabs.getTabAt(1)!!.select()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, activity.findViewById<ViewPager2>(R.id.viewPager)!!.currentItem)
        // The selected tab is read from the preferences only after pause and stop, so the stored
        // value is what remains once the host leaves the screen.
        host.pause().stop()
        // In MainTestApp, preferences() returns the timer list's preferences object, the same one
        // the fragment's component gets.
        val component = ApplicationProvider.getApplicationContext<MainTestApp>().generatedComponent() as MainScreenInjector
        assertEquals(1, component.preferences().lastSelectedTabId)
    }

    @Test
    fun aTimerNotificationsTapOpensThatTimerFullScreen() {
        val activity = show().get()
        val commands = mutableListOf<navigation.NavigateCommand>()
        val scope = CoroutineScope(Dispatchers.Unconfined)
        ViewModelProvider(activity)[navigation.Navigator::class.java].navigationFlow.onEach { commands += it }.launchIn(scope)
        val main = ViewModelProvider(activity)[MainViewModel::class.java]

        // An intent without a timer id opens nothing; one with it opens that timer.
        main.dialogState.value = android.content.Intent()
        shadowOf(Looper.getMainLooper()).idle()
        main.dialogState.value = android.content.Intent().putExtra("com.zenrolio.timerplus.timer.extra.TIMER_ID", 7)
        shadowOf(Looper.getMainLooper()).idle()
        scope.cancel()

        val opened = commands.single().fragment as app.timer3.TimerFullFragment
        assertEquals(7, opened.requireArguments().getInt("timerId"))
        // Used once: the intent no longer carries the id.
        assertEquals(-1, main.dialogState.value!!.getIntExtra("com.zenrolio.timerplus.timer.extra.TIMER_ID", -1))
    }

    @Test
    fun aMarketingPushsLinkOpensOnce() {
        val activity = show().get()
        val main = ViewModelProvider(activity)[MainViewModel::class.java]

        // The launch intent of an open_link push, as NotificationWorker builds it: its link opens.
        main.dialogState.value = android.content.Intent().putExtra("type", "open_link").putExtra("click_link", "https://example.com/offer")
        shadowOf(Looper.getMainLooper()).idle()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(android.content.Intent.ACTION_VIEW to "https://example.com/offer", opened.action to opened.dataString)

        // Used once: the main screen's view coming back opens nothing.
        val fragment = activity.supportFragmentManager.fragments.single { it is MainFragment }
        // Detach and attach destroy and rebuild the fragment's view while the fragment and its
        // view model stay, so the same dialogState is observed a second time.
        activity.supportFragmentManager.beginTransaction().detach(fragment).commitNow()
        activity.supportFragmentManager.beginTransaction().attach(fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        // Null means no further activity was started.
        assertEquals(null, shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun hamburgerAsksForTheDrawer() {
        val activity = show().get()
        // Each drawer request is one Unit, so the count is the number of requests.
        val requests = mutableListOf<Unit>()
        val scope = CoroutineScope(Dispatchers.Unconfined)
        ViewModelProvider(activity)[MainViewModel::class.java].drawerRequests.onEach { requests += it }.launchIn(scope)

        activity.findViewById<android.view.View>(R.id.hamburgerButton)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, requests.size)
        scope.cancel()
    }
}
