/*
 * Handles the survey screen's buttons. Action 0 sends the chosen responses, 1 postpones and any
 * other value closes. Every path first reports user status, logs an event named after the survey
 * and finishes the activity.
 */
package survey

import app.analytics.Analytics
import app.analytics.events.CustomEvent
import android.view.View
import com.zenrolio.foundation.android.userinteraction.survey.SurveyActivity

class SurveyButtonListener(private val activity: SurveyActivity, private val action: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            0 -> {
                activity.stateHelper.reportUserStatus()

                // One send event is logged per selected response key, so a survey named "Diet"
                // logs "DietSurveySend" once for each selection, and none when nothing is
                // selected.
                val responseStrings = activity.selection.selections
                    .map { response -> response.key }
                    .also {
                        it.forEach { responseString ->
                            val eventName = activity.surveyConfig.surveyName + "SurveySend"
                            Analytics.logEvent(Analytics.createEvent(eventName) { add(param("result", responseString)) })
                        }
                    }

                // Completion and the chosen keys are stored before finish, and duplicate keys
                // collapse in the set.
                activity.resultStorage.value.surveyCompleted = true
                activity.resultStorage.value.responseKeys = responseStrings.toSet()
                activity.finish()
            }

            1 -> {
                activity.stateHelper.reportUserStatus()
                Analytics.logEvent(CustomEvent(activity.surveyConfig.surveyName + "SurveyPostpone"))
                activity.finish()
            }

            else -> {
                activity.stateHelper.reportUserStatus()
                Analytics.logEvent(CustomEvent(activity.surveyConfig.surveyName + "SurveyClose"))
                activity.finish()
            }
        }
    }
}
