package com.zenrolio.foundation.android.userinteraction.rating

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.os.Looper
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.test.core.app.ApplicationProvider
import com.zenrolio.foundation.android.userinteraction.R
import com.zenrolio.foundation.android.userinteraction.feedback.FeedbackActivity
import com.zenrolio.foundation.android.userinteraction.feedback.FeedbackConfig
import com.zenrolio.timerplus.ui.main.MainTestApp
import com.zenrolio.timerplus.ui.main.ratingConfig
import org.junit.After
import app.analytics.events.Event
import app.analytics.events.EventLogger
import markers.RatingSettingsImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import com.zenrolio.timerplus.app.forgetApplicationSingletons
import platform.PlatformSpecific
import java.time.Duration

/**
 * The rating prompt: a low rating expands the sheet and leads to the feedback screen, five stars to
 * the store; each end logs its event and stores the user's choice.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainTestApp::class)
class EmpowerRatingScreenTest {

    private val app get() = ApplicationProvider.getApplicationContext<MainTestApp>()
    private val events = mutableListOf<String>()
    private val dimensions = mutableMapOf<String, String>()
    private val prefs get() = RatingSettingsImpl("v2-").preferences

    @After
    fun tearDown() {
        forgetApplicationSingletons()
    }

    private fun rate(stars: Int): Intent {
        val config = ratingConfig(app)
        PlatformSpecific.getInstance().logger = object : EventLogger {
            override fun dispatch(event: Event) { events += event.name }
            override fun logCustomDimension(key: String, value: String) { dimensions[key] = value }
        }
        // The device's store app opens the store's page.
        shadowOf(app.packageManager).addResolveInfoForIntent(config.storeIntent, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "com.android.vending"; name = "com.android.vending.AssetBrowserActivity" }
        })
        val intent = Intent(app, EmpowerRatingScreen::class.java).putExtra("KEY_CONFIG", config)
        val screen = Robolectric.buildActivity(EmpowerRatingScreen::class.java, intent).setup()
        val activity = screen.get()
        val starIds = listOf(R.id.rating_star_1, R.id.rating_star_2, R.id.rating_star_3, R.id.rating_star_4, R.id.rating_star_5)
        activity.findViewById<View>(starIds[stars - 1])!!.performClick()
        activity.findViewById<View>(R.id.rating_next)!!.performClick()
        // The store's short wait or the sheet's expansion: the looper runs on until the screen
        // finishes.
        val looper = shadowOf(Looper.getMainLooper())
        while (!activity.isFinishing) {
            assertNotEquals("the screen waits on nothing", Duration.ZERO, looper.nextScheduledTaskTime)
            looper.runOneTask()
        }
        // The finished screen goes, and the process leaves the foreground a moment later.
        screen.pause().stop().destroy()
        looper.idleFor(Duration.ofSeconds(1))
        return shadowOf(app).nextStartedActivity
    }

    @Test
    fun twoStarsLeadToFeedback() {
        val next = rate(2)
        assertEquals(FeedbackActivity::class.java.name, next.component!!.className)
        @Suppress("DEPRECATION")
        val config = next.getParcelableExtra<FeedbackConfig>("KEY_CONFIG")!!
        assertEquals(2, config.rating)
        assertTrue(events.containsAll(listOf("RatingEmpowerRate", "RatingEmpowerSelectIssueShow")))
        assertEquals(2, prefs.getInt(0, "RATING_USER_CHOICE"))
    }

    @Test
    fun fiveStarsLeadToTheStore() {
        val next = rate(5)
        assertEquals(Intent.ACTION_VIEW, next.action)
        assertTrue(next.dataString!!.contains("id=" + app.packageName))
        assertTrue("RatingEmpowerStoreOpen" in events)
        assertEquals("true", dimensions["app_rated"])
        assertEquals(1, prefs.getInt(0, "RATING_USER_CHOICE"))
        assertTrue(prefs.getLong("RATING_STORE_TIME_MARK", 0L) > 0L)
    }

    @Test
    fun theStoreVisitIsTimedWhenTheAppComesBack() {
        val process = ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry
        process.handleLifecycleEvent(Lifecycle.Event.ON_START)
        rate(5)
        // The app goes to the background behind the store, the visit is watched a second later,
        // and the app comes back: the time away (by the device's clock) is stored.
        process.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        process.handleLifecycleEvent(Lifecycle.Event.ON_START)
        assertTrue(prefs.getLong("RATING_STORE_TIME", -1L) >= 0L)
    }
}
