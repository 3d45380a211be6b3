/*
 * A Command that carries a SurveyConfig; its toString shortens the class name to
 * ShowSurvey(config=...).
 */
package com.zenrolio.timerplus.ui.main

import com.zenrolio.foundation.android.userinteraction.survey.SurveyConfig
import command.Command

data class ShowSurveyCommand(val config: SurveyConfig) : Command {
    override fun toString(): String = "ShowSurvey(config=$config)"
}
