/*
 * Checks that a SurveyConfig written to a Parcel reads back equal. One config has its nullable
 * fields set to null and its flags set by hand. The other leaves every optional argument at its
 * default, and its nested algorithm config's session thresholds must come back too.
 */
package com.zenrolio.foundation.android.userinteraction.survey

import android.os.Parcel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SurveyConfigTest {

    /**
     * Writes the config, rewinds the parcel to position 0 so the read starts at the written data,
     * and reads it back with the class's loader. The !! fails the test if nothing is read, and the
     * finally block recycles the parcel even when the write or read throws.
     */
    private fun roundTrip(config: SurveyConfig): SurveyConfig {
        val parcel = Parcel.obtain()
        try {
            parcel.writeParcelable(config, 0)
            parcel.setDataPosition(0)
            return parcel.readParcelable(SurveyConfig::class.java.classLoader)!!
        } finally {
            parcel.recycle()
        }
    }

    @Test
    fun aConfigWithUnsetFlagsAndNoPostponeButtonSurvivesTheParcel() {
        val question = Question.SingleResponse("Which feature do you use most?", listOf(Response("timer", "Timer"), Response("stopwatch", "Stopwatch")))
        // darkTheme and postponeButton are null here, so the parcel code's null branches for both
        // are exercised.
        val config = SurveyConfig(
            surveyName = "usage",
            darkTheme = null,
            vibrationEnabled = true,
            soundEnabled = false,
            question = question,
            postponeButton = null,
            helpLabelVisible = false,
            forcePortraitOrientation = false
        )

        assertEquals(config, roundTrip(config))
        // the defaults: both buttons, the 7/15/25 thresholds
        val defaults = SurveyConfig(surveyName = "usage", question = question)
        val read = roundTrip(defaults)
        assertEquals(defaults, read)
        // The thresholds are checked on the copy read back, so they must cross the parcel inside
        // surveyAlgorithmConfig.
        assertEquals(listOf(7, 15, 25), read.surveyAlgorithmConfig.sessionThresholds)
    }
}
