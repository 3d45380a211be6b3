package app.support2

import com.zenrolio.foundation.android.userinteraction.purchase.PurchaseConfig
import com.zenrolio.foundation.android.userinteraction.rating.RatingConfig
import com.zenrolio.foundation.android.userinteraction.survey.SurveyConfig

/**
 * The app's user-interaction configs (survey, rating, purchase screen), built when asked so each
 * reflects the state at that moment. The graph serves it under id 2
 * (app.userinteraction.config.UserInteractionConfigProvider).
 */
interface ClockProvider {

    fun createSurveyConfig(): SurveyConfig

    fun createRatingConfig(): RatingConfig

    fun createPurchaseConfig(placement: String): PurchaseConfig
}
