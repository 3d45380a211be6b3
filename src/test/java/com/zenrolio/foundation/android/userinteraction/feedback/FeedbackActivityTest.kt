package com.zenrolio.foundation.android.userinteraction.feedback

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.analytics.events.Event
import app.analytics.events.EventLogger
import app.billing.products.ProductCatalog
import app.feedback.IssuePreferences
import com.zenrolio.foundation.android.userinteraction.R
import com.zenrolio.foundation.android.userinteraction.purchase.PurchaseConfig
import platform.PlatformSpecific
import com.zenrolio.timerplus.ui.main.MainTestApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import com.zenrolio.timerplus.app.forgetApplicationSingletons

/** The feedback screen: an issue is picked (and stored as reported), a message written and sent as a mail; an empty one is not sent; its "Remove ads" purchase closes it only once made. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainTestApp::class)
class FeedbackActivityTest {

    private val app get() = ApplicationProvider.getApplicationContext<MainTestApp>()

    @After
    fun tearDown() {
        forgetApplicationSingletons()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** A finger's tap in the middle of [view] (the button reads the touch on its inner view). */
    private fun tap(view: View) {
        val x = view.width / 2f
        val y = view.height / 2f
        val time = android.os.SystemClock.uptimeMillis()
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time, android.view.MotionEvent.ACTION_DOWN, x, y, 0))
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time + 50, android.view.MotionEvent.ACTION_UP, x, y, 0))
        idle()
    }

    @Test
    fun theMessageOfAnIssueIsMailedAndAnEmptyOneIsNot() {
        val config = FeedbackConfig.FeedbackConfigBuilder().apply { setEmail("feedback@example.com") }.build()
        val intent = Intent(app, FeedbackActivity::class.java).putExtra("KEY_CONFIG", config)
        val activity = Robolectric.buildActivity(FeedbackActivity::class.java, intent).setup().get()
        idle()
        val button = activity.findViewById<View>(R.id.x_7f0b0094)!!
        assertFalse(button.isEnabled)

        // The issue "Other" is picked, then Next leads to its message stage.
        val issues = activity.findViewById<RecyclerView>(R.id.x_7f0b01a5)!!
        issues.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY))
        issues.layout(0, 0, 1000, 3000)
        val other = activity.getString(R.string.Feedback_OtherIssuesTitle)
        val row = (0 until issues.childCount).map { issues.getChildAt(it) }.first { (it as android.widget.TextView).text == other }
        row.performClick()
        idle()
        assertTrue(button.isEnabled)
        // The pick is stored as a reported issue, which keeps the rating prompt away.
        assertTrue(IssuePreferences().hasIssue)
        tap(button)
        idle()

        // A blank message is not sent: the screen stays and no mail goes out.
        while (shadowOf(app).nextStartedActivity != null) Unit
        // The message field of the stage now shown (the list's view may still be sliding out).
        val stage = activity.supportFragmentManager.findFragmentById(R.id.content) as FeedbackFragment
        val message = stage.requireView().findViewById<EditText>(R.id.x_7f0b037d)!!
        message.setText("   ")
        tap(button)
        idle()
        assertFalse(activity.isFinishing)
        assertNull(shadowOf(app).nextStartedActivity)

        message.setText("The alarm is too quiet")
        assertTrue(button.isEnabled)
        tap(button)
        // The mail is built off the main thread, then the screen closes.
        val deadline = System.currentTimeMillis() + 5000
        while (!activity.isFinishing && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            idle()
        }
        assertTrue(activity.isFinishing)
        val mail = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("feedback@example.com", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.single())
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("The alarm is too quiet"))
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun theRemoveAdsPurchaseIsLoggedAndOnlyAPurchaseClosesTheScreen() {
        val events = mutableListOf<Event>()
        PlatformSpecific.getInstance().logger = object : EventLogger {
            override fun dispatch(event: Event) {
                events += event
            }
        }
        val purchase = PurchaseConfig(checkNotNull(ProductCatalog.productSet.removeAds), com.zenrolio.timerplus.R.string.app_name,
            "", "", "", "feedback", com.zenrolio.timerplus.R.style.SubscriptionTheme, com.zenrolio.timerplus.R.style.NoInternetDialogTheme,
            false, null, null, null, true)
        // A question listing "Remove ads", with the purchase config that item needs.
        val stages = mapOf(-1 to QuestionStage(R.string.Feedback_Title, listOf(R.string.upgrade_item)))
        val config = FeedbackConfig(stages, "feedback@example.com", R.style.FeedbackTheme, null, purchaseConfig = purchase)
        val intent = Intent(app, FeedbackActivity::class.java).putExtra("KEY_CONFIG", config)
        val activity = Robolectric.buildActivity(FeedbackActivity::class.java, intent).setup().get()
        idle()
        val issues = activity.findViewById<RecyclerView>(R.id.x_7f0b01a5)!!
        issues.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY))
        issues.layout(0, 0, 1000, 3000)
        val removeAds = activity.getString(R.string.upgrade_item)
        (0 until issues.childCount).map { issues.getChildAt(it) }.first { (it as android.widget.TextView).text == removeAds }.performClick()
        idle()
        tap(activity.findViewById(R.id.x_7f0b0094)!!)
        val purchaseScreen = shadowOf(activity).nextStartedActivityForResult.intent

        // Not purchased: the outcome is logged and the screen stays.
        shadowOf(activity).receiveResult(purchaseScreen, Activity.RESULT_CANCELED, null)
        idle()
        assertEquals(false, events.single { it.name == "RatingOpenPurchaseScreen" }.parameters.single().value)
        assertFalse(activity.isFinishing)

        // A second try buys: the screen closes.
        tap(activity.findViewById(R.id.x_7f0b0094)!!)
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_OK,
            Intent().putExtra("com.zenrolio.foundation.android.userinteraction.EXTRA_PURCHASED", true))
        idle()
        assertTrue(activity.isFinishing)
    }
}
