/*
 * Drives SurveyActivity through its own result contract: the contract turns a SurveyConfig into
 * the launch intent, and a check box click enables the secondary button. Clicking that button
 * finishes the activity, and the same contract turns the activity's result code and intent back
 * into a SurveyResult. The application's per-process state is cleared after each test.
 */
package com.zenrolio.foundation.android.userinteraction.survey

import android.os.Looper
import android.widget.CheckBox
import androidx.test.core.app.ApplicationProvider
import com.zenrolio.timerplus.app.forgetApplicationSingletons
import com.zenrolio.timerplus.ui.main.MainTestApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The survey: Continue waits for an answer; the picked answers come back as a completed survey (as stored). */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainTestApp::class)
class SurveyActivityTest {

    /**
     * A getter, so each access fetches the application Robolectric built for the current test
     * instead of holding one across tests.
     */
    private val app get() = ApplicationProvider.getApplicationContext<MainTestApp>()

    @After
    fun tearDown() {
        // Runs after each test so that the next test's MainTestApp can set its process-wide
        // singletons again.
        forgetApplicationSingletons()
    }

    @Test
    fun answeredSurveyIsCompleted() {
        val config = SurveyConfig(
            surveyName = "Test",
            question = Question.MultiResponse("What for?", listOf(Response("cooking", "Cooking"), Response("sports", "Sports"))),
        )
        val contract = SurveyActivity.SurveyContract()
        // setup() takes the activity through create, start and resume, so its binding and option
        // views exist before the asserts.
        val activity = Robolectric.buildActivity(SurveyActivity::class.java, contract.createIntent(app, config)).setup().get()
        assertFalse(activity.binding.secondaryButton.isEnabled)
        // The options sit in the scroll view's first child; only its CheckBox children are
        // searched, and the one labelled "Sports" is clicked.
        val options = activity.binding.scrollView.getChildAt(0) as android.view.ViewGroup
        (0 until options.childCount).map { options.getChildAt(it) }.filterIsInstance<CheckBox>().first { it.text == "Sports" }.performClick()
        assertTrue(activity.binding.secondaryButton.isEnabled)
        // The button's own inner view takes the finger.
        (activity.binding.secondaryButton.getChildAt(0)).performClick()
        // Runs the work the click posted to the main looper, without which the activity would not
        // yet be finishing and would have no result.
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(activity.isFinishing)
        val result = contract.parseResult(shadowOf(activity).resultCode, shadowOf(activity).resultIntent)
        // The result holds the response id "sports", not the shown label "Sports".
        assertEquals(SurveyResult.Completed(1, setOf("sports")), result)
    }
}
