package app.userinteraction.config

import android.content.Context
import app.billing.products.ProductCatalog
import app.compat.Preferences
import app.purchase2.GooglePlayStoreIntent
import app.settings2.AlarmPreferences
import app.support2.ClockProvider
import app.support2.UserTierProvider
import app.theme.isDarkTheme
import com.zenrolio.timerplus.R
import com.zenrolio.foundation.android.userinteraction.purchase.PurchaseConfig
import com.zenrolio.foundation.android.userinteraction.rating.RatingConfig
import com.zenrolio.foundation.android.userinteraction.survey.Question
import com.zenrolio.foundation.android.userinteraction.survey.Response
import com.zenrolio.foundation.android.userinteraction.survey.SurveyConfig
import themes.AppTheme
import themes.ModernDarkTheme
import themes.ModernLightTheme

/**
 * Supplies the subscription, survey, rating and purchase configs, reading the theme, vibration and
 * tier state each time a config is built, so each config reflects the state at that moment.
 */
class UserInteractionConfigProvider(
    val context: Context,
    val preferences: Preferences,
    val userTierProvider: UserTierProvider,
) : ClockProvider {

    override fun createSurveyConfig(): SurveyConfig {
        val isDarkTheme = context.isDarkTheme()
        // This cast throws ClassCastException unless the injected preferences also implement
        // AlarmPreferences.
        val isVibrationEnabled = (preferences as AlarmPreferences).isVibrationEnabled
        return SurveyConfig(
            surveyName = "Usage",
            darkTheme = isDarkTheme,
            vibrationEnabled = isVibrationEnabled,
            style = R.style.SurveyDialogTheme,
            question = Question.MultiResponse(
                question = context.getString(
                    R.string.survey_question, context.getString(R.string.app_name)
                ),
                responses = listOf(
                    Response(
                        key = "alarms_reminders",
                        text = context.getString(R.string.response_alarms_reminders)
                    ),
                    Response(
                        key = "cooking_baking",
                        text = context.getString(R.string.response_cooking_baking)
                    ),
                    Response(
                        key = "studying",
                        text = context.getString(R.string.response_studying)
                    ),
                    Response(
                        key = "productivity_focus_sessions",
                        text = context.getString(R.string.response_productivity_focus_sessions)
                    ),
                    Response(
                        key = "daily_routines",
                        text = context.getString(R.string.response_daily_routines)
                    ),
                    Response(
                        key = "fitness_workouts",
                        text = context.getString(R.string.response_fitness_workouts)
                    ),
                    Response(key = "sports", text = context.getString(R.string.response_sports)),
                    Response(
                        key = "meditation_relaxation",
                        text = context.getString(R.string.response_meditation_relaxation)
                    ),
                    Response(
                        key = "pill_tracking",
                        text = context.getString(R.string.response_pill_tracking)
                    ),
                    Response(key = "other", text = context.getString(R.string.response_other))
                )
            )
        )
    }

    override fun createRatingConfig(): RatingConfig {
        // The package name is passed as the store URL, with no extra query parameters.
        val storeIntent = GooglePlayStoreIntent.createIntentWithParams(
            context = context,
            appPackageName = context.packageName,
            utmParameters = emptyList(),
        )
        val builder = RatingConfig.RatingConfigBuilder(storeIntent)
        builder.isDarkTheme = context.isDarkTheme()
        // Both modern themes share one rating style, and every other theme falls back to the
        // default rating dialog style.
        builder.styleResId = when (AppTheme.fromPreferences(preferences)) {
            is ModernDarkTheme,
            is ModernLightTheme -> R.style.ModernRatingDialogTheme

            else -> R.style.RatingDialogTheme
        }
        builder.persistenceScope = "v2-"
        // A purchase config is attached only for premium users, built with an empty placement.
        if (userTierProvider.isPremium()) {
            builder.purchaseInput = createPurchaseConfig(placement = "")
        }
        builder.startOnThirdSession = true
        // Builds the config from the builder's values, keeping its defaults for the fields not set above
        return RatingConfig(
            builder.storeIntent, builder.styleResId, builder.purchaseInput, false, builder.emailParams, builder.minRatingToRedirectToStore, false, builder.isDarkTheme, false, null, null, false,
            builder.persistenceScope, false, builder.algorithmParams, builder.startOnThirdSession, false, builder.showImage, builder.showDescription, builder.showTip, builder.ratingLevelsConfig, 0,
        )
    }

    override fun createPurchaseConfig(placement: String): PurchaseConfig {
        val builder = PurchaseConfig.PurchaseConfigBuilder(
            checkNotNull(ProductCatalog.productSet.removeAds),
            R.string.app_name
        )
        builder.theme = R.style.SubscriptionTheme
        builder.noInternetDialogTheme = R.style.NoInternetDialogTheme
        builder.isDarkTheme = context.isDarkTheme()
        // The caller's placement is kept as given, and an empty string is accepted as well.
        builder.placement = placement
        return PurchaseConfig(
            builder.product, builder.appName, "", "", "", builder.placement, builder.theme, builder.noInternetDialogTheme, builder.isDarkTheme, null, null, null, true,
        )
    }
}
