package app.survey2

import interaction.IUserInfoProvider
import interaction.SurveyPeriodicPrompter

class SurveyConditions(
    val userInteractionConfigsProvider: SurveyPeriodicPrompter,
    val userInfoProvider: IUserInfoProvider,
    val preferences: ISurveyPreferences,
) : SurveyConditionsSource {
    companion object {
        /**
         * One fixed list of four values, shared by all instances.
         */
        val DEFAULTS = listOf(1, 5, 5, 5)
    }

}
