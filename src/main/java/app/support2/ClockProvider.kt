package app.support2

import android.content.Context
import com.zenrolio.foundation.android.userinteraction.purchase.PurchaseConfig
import com.zenrolio.foundation.android.userinteraction.subscription.model.SubscriptionConfig
import com.zenrolio.foundation.android.userinteraction.rating.RatingConfig
import com.zenrolio.foundation.android.userinteraction.survey.SurveyConfig

/**
 * The app's user-interaction configs (subscription screen, survey, rating, purchase screen), built
 * when asked so each reflects the state at that moment. The graph serves it under id 2
 * (app.userinteraction.config.UserInteractionConfigProvider).
 */
interface ClockProvider {

    fun createSubscriptionConfig(context: Context, placement: String, type: ProductType): SubscriptionConfig

    fun createSurveyConfig(): SurveyConfig

    fun createRatingConfig(): RatingConfig

    fun createPurchaseConfig(placement: String): PurchaseConfig
}
