/*
 * Keeps the survey bookkeeping in a private preferences file and reads the survey repository's
 * result to count how often a survey was shown. The two delegates are built once in init and back
 * the two var properties, so reads and writes go straight to the shared preferences.
 */
package app.survey2

import android.content.Context
import android.content.SharedPreferences
import app.prefs.IntPrefDelegate
import app.prefs.LongPrefDelegate
import app.survey.SurveyRepository
import com.zenrolio.foundation.android.userinteraction.survey.SurveyResult
import app.support2.ClockProvider
import app.support2.LaunchChecker

class SurveyPreferences(
    val context: Context,
    val userInfoProvider: LaunchChecker,
    val userInteractionConfigsProvider: ClockProvider,
) : ISurveyPreferences {
    /**
     * The repository is built only on first read of sessionNumber, from a survey config made by
     * the clock provider.
     */
    val surveyRepository: Lazy<Any?> = lazy { SurveyRepository(userInteractionConfigsProvider.createSurveyConfig()) }

    internal val surveyShownSessionNumber: IntPrefDelegate

    internal val surveyShownTimestamp: LongPrefDelegate

    init {
        // Both delegates read .value right away, so the preferences file is opened while the
        // object is being built.
        val sharedPreferences = lazy { context.getSharedPreferences("survey_preferences", Context.MODE_PRIVATE) }
        // The -1 default marks "never shown" for the launch count; the timestamp defaults to 0.
        surveyShownSessionNumber = IntPrefDelegate(
            -1,
            sharedPreferences.value as SharedPreferences,
            { "KEY_SURVEY_SHOWN_SESSION_NUMBER" }
        )
        surveyShownTimestamp = LongPrefDelegate(
            { "KEY_SURVEY_SHOWN_TIMESTAMP" },
            sharedPreferences.value as SharedPreferences,
            0L
        )
    }

    /**
     * The launch count at the last survey (-1 until one was shown) and its time, which the next
     * start's survey prompt reads.
     */
    var lastSurveyLaunchCount: Int by surveyShownSessionNumber
    var lastSurveyTime: Long by surveyShownTimestamp

    /**
     * NeverShown gives 0; Completed and Postponed both give their shownTimes, so the count
     * survives either outcome.
     */
    val sessionNumber: Int
        get() = when (val surveyResult = (surveyRepository.value as SurveyRepository).getSurveyResult()) {
            is SurveyResult.NeverShown -> 0
            is SurveyResult.Completed -> surveyResult.shownTimes
            is SurveyResult.Postponed -> surveyResult.shownTimes
        }

    companion object
}
