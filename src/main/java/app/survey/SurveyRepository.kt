/*
 * Keeps one survey's show count, completion flag and response keys in a SharedPreferences file
 * named after that survey. It maps them to a SurveyResult. The public properties read and write
 * the delegated backing fields directly, so each assignment goes straight to preferences.
 */
package app.survey

import android.content.SharedPreferences
import app.prefs.boolean
import app.prefs.int
import app.prefs.nullableBoolean
import app.prefs.stringSet
import com.zenrolio.foundation.android.BaseApplication
import com.zenrolio.foundation.android.userinteraction.survey.SurveyConfig
import com.zenrolio.foundation.android.userinteraction.survey.SurveyResult

internal class SurveyRepository(private val surveyConfig: SurveyConfig) : SurveyStore {

    private val prefs: SharedPreferences by lazy {
        // One preferences file per survey, so each survey keeps its own file; mode 0 is
        // MODE_PRIVATE.
        BaseApplication
            .getInstance()
            .getSharedPreferences(
                "usage_survey_${surveyConfig.surveyName}",
                0,
            )
    }

    /**
     * The -1 default separates "never recorded" from a real session number.
     */
    private val _firstTimeShowSessionAttempt by prefs.int(default = -1)
    private var _surveyShownTimes by prefs.int()
    private val _isNewUser by prefs.nullableBoolean()
    private var _surveyCompleted by prefs.boolean()
    private var _responseKeys by prefs.stringSet()

    /**
     * A show count of 0 gives NeverShown whatever the completion flag says. Otherwise completion
     * decides the result. For example, 2 shows without completion gives Postponed(2), and 2 shows
     * with completion gives Completed(2, keys).
     */
    fun getSurveyResult(): SurveyResult = when (val shownTimes = _surveyShownTimes) {
        0 -> SurveyResult.NeverShown
        else -> when {
            _surveyCompleted -> SurveyResult.Completed(shownTimes, _responseKeys)
            else -> SurveyResult.Postponed(shownTimes)
        }
    }

    var surveyShownTimes: Int
        get() = _surveyShownTimes
        set(value) {
            _surveyShownTimes = value
        }

    var surveyCompleted: Boolean
        get() = _surveyCompleted
        set(value) {
            _surveyCompleted = value
        }

    /**
     * Setting this replaces the whole stored set rather than adding to it.
     */
    var responseKeys: Set<String>
        get() = _responseKeys
        set(value) {
            _responseKeys = value
        }
}
