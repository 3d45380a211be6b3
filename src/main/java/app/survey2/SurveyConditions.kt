/*
 * Holds a clock, a launch checker and survey preferences for a conditions source, plus a fixed
 * four-entry list of defaults.
 */
package app.survey2

import app.support2.ClockProvider
import app.support2.LaunchChecker

class SurveyConditions(
    val userInteractionConfigsProvider: ClockProvider,
    val userInfoProvider: LaunchChecker,
    val preferences: ISurveyPreferences,
) : SurveyConditionsSource {
    companion object {
        val DEFAULTS = listOf(1, 5, 5, 5)
    }

}
