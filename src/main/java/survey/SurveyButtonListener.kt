package survey

import analytics.Analytics
import android.view.View
import com.zenrolio.foundation.android.userinteraction.survey.SurveyActivity

class SurveyButtonListener(private val activity: SurveyActivity, private val action: Int) : View.OnClickListener {

    /**
     * Every branch records the user action before logging and finishing. Any action besides 0 and
     * 1 counts as a close.
     */
    override fun onClick(view: View) {
        when (action) {
            0 -> {
                activity.stateHelper.onUserAction()

                // Each selected key sends its own SurveySend event. The stored keys become a set,
                // so duplicate keys collapse there but still send separate events.
                val responseStrings = activity.selection.selections
                    .map { response -> response.key }
                    .also {
                        it.forEach { responseString ->
                            val eventName = activity.config.prefix + "SurveySend"
                            val eventAction = SurveyAction(responseString, 0)
                            Analytics.sendEvent(Analytics.createEvent(eventName, eventAction))
                        }
                    }

                // Results are stored before finish().
                activity.resultStorage.value.surveyCompleted = true
                activity.resultStorage.value.responseKeys = responseStrings.toSet()
                activity.finish()
            }

            1 -> {
                activity.stateHelper.onUserAction()
                Analytics.logEvent(activity.config.prefix + "SurveyPostpone")
                activity.finish()
            }

            else -> {
                activity.stateHelper.onUserAction()
                Analytics.logEvent(activity.config.prefix + "SurveyClose")
                activity.finish()
            }
        }
    }
}
