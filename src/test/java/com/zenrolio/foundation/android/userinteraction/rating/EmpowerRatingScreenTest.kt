package com.zenrolio.foundation.android.userinteraction.rating

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.zenrolio.foundation.android.userinteraction.R
import com.zenrolio.foundation.android.userinteraction.feedback.FeedbackActivity
import com.zenrolio.foundation.android.userinteraction.feedback.FeedbackConfig
import com.zenrolio.timerplus.ui.main.MainTestApp
import com.zenrolio.timerplus.ui.main.ratingConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import com.zenrolio.timerplus.app.forgetApplicationSingletons

/** The rating prompt: a low rating leads to the feedback screen, five stars to the store. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainTestApp::class)
class EmpowerRatingScreenTest {

    private val app get() = ApplicationProvider.getApplicationContext<MainTestApp>()

    @After
    fun tearDown() {
        forgetApplicationSingletons()
    }

    private fun rate(stars: Int): Intent {
        val config = ratingConfig(app)
        val intent = Intent(app, EmpowerRatingScreen::class.java).putExtra("KEY_CONFIG", config)
        val activity = Robolectric.buildActivity(EmpowerRatingScreen::class.java, intent).setup().get()
        val starIds = listOf(R.id.rating_star_1, R.id.rating_star_2, R.id.rating_star_3, R.id.rating_star_4, R.id.rating_star_5)
        activity.findViewById<View>(starIds[stars - 1])!!.performClick()
        activity.findViewById<View>(R.id.rating_next)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
        return shadowOf(app).nextStartedActivity
    }

    @Test
    fun twoStarsLeadToFeedback() {
        val next = rate(2)
        assertEquals(FeedbackActivity::class.java.name, next.component!!.className)
        @Suppress("DEPRECATION")
        val config = next.getParcelableExtra<FeedbackConfig>("KEY_CONFIG")!!
        assertEquals(2, config.rating)
    }

    @Test
    fun fiveStarsLeadToTheStore() {
        val next = rate(5)
        assertEquals(Intent.ACTION_VIEW, next.action)
        assertTrue(next.dataString!!.contains("id=" + app.packageName))
    }
}
