package app.userinteraction.config

import android.content.Context
import android.graphics.Color
import app.billing.products.ProductCatalog
import app.compat.Preferences
import app.dates.rangeContaining
import app.promotion.TrialOffer
import app.purchase2.GooglePlayStoreIntent
import app.settings2.AlarmPreferences
import subscription.Orientation
import subscription.PlanIndex
import app.support2.ClockProvider
import app.support2.ProductType
import app.support2.UserTierProvider
import app.time.getVariant
import app.ui.isDarkTheme
import com.zenrolio.foundation.android.userinteraction.TextValue
import com.zenrolio.foundation.android.userinteraction.purchase.PurchaseConfig
import com.zenrolio.foundation.android.userinteraction.rating.RatingConfig
import com.zenrolio.foundation.android.userinteraction.subscription.model.AppImage
import com.zenrolio.foundation.android.userinteraction.subscription.model.DefaultTitleProvider
import com.zenrolio.foundation.android.userinteraction.subscription.model.Dimension
import com.zenrolio.foundation.android.userinteraction.subscription.model.DiscountBlockConfig
import com.zenrolio.foundation.android.userinteraction.subscription.model.Feature
import com.zenrolio.foundation.android.userinteraction.subscription.model.Features
import com.zenrolio.foundation.android.userinteraction.subscription.model.FeaturesConfig
import com.zenrolio.foundation.android.userinteraction.subscription.model.Products
import com.zenrolio.foundation.android.userinteraction.subscription.model.ProductsConfig
import com.zenrolio.foundation.android.userinteraction.subscription.model.Promotion
import com.zenrolio.foundation.android.userinteraction.subscription.model.Promotions
import com.zenrolio.foundation.android.userinteraction.subscription.model.SubscriptionConfig
import com.zenrolio.foundation.android.userinteraction.subscription.model.SubscriptionType
import com.zenrolio.foundation.android.userinteraction.survey.Question
import com.zenrolio.foundation.android.userinteraction.survey.Response
import com.zenrolio.foundation.android.userinteraction.survey.SurveyConfig
import datetime.LocalDateTime
import java.util.Date
import themes.AppTheme
import themes.ModernDarkTheme
import themes.ModernLightTheme

/**
 * Supplies the subscription, survey, rating and purchase configs, reading the theme, vibration and
 * tier state each time a config is built, so each config reflects the state at that moment.
 */
class UserInteractionConfigProvider(
    private val context: Context,
    private val preferences: Preferences,
    private val userTierProvider: UserTierProvider,
) : ClockProvider {

    /**
     * The context parameter shadows the class property: the dark-theme flag comes from the
     * caller's context, while the trial strings use this.context explicitly.
     */
    fun createSubscriptionConfig(context: Context, placement: String, type: ProductType): SubscriptionConfig {
        val subscriptionType = when (type) {
            // Monthly, annual and forever plans are offered, and the fixed 50 discount goes in the
            // second promotion slot.
            ProductType.Premium -> SubscriptionType.Standard(
                DefaultTitleProvider(R.string.premium_title),
                AppImage(R.drawable.img_premium, Dimension.WrapContent, Dimension.WrapContent),
                null,
                R.drawable.img_premium_background,
                ProductsConfig.Standard(
                    Products.b(
                        ProductCatalog.monthlyProduct,
                        ProductCatalog.annualProduct,
                        ProductCatalog.foreverProduct,
                    ),
                    Orientation.HORIZONTAL,
                    null,
                    periodDurationExplicit = false,
                ),
                Promotions(
                    second = Promotion.Discount.Fixed(50)
                ),
                FeaturesConfig(
                    createFeatures(userTierProvider.isPremium())
                ),
            )

            // The percent is read again for the discount block below, so both reads must return
            // the same value for the text and the block to agree.
            ProductType.Trial -> {
                val endPriceStringRes = R.string.trial_offer_promotion_description
                val endPriceStringFormat = this.context.getString(
                    endPriceStringRes,
                    TrialOffer.discountPercent()
                )
                // Only the annual and forever plans are offered, with the first (annual)
                // preselected, and the same formatted description is passed for both trailing text
                // arguments.
                SubscriptionType.Discount(
                    DefaultTitleProvider(R.string.premium_title),
                    DiscountBlockConfig.Advanced(
                        TrialOffer.discountPercent(),
                        Date((getVariant()?.rangeContaining() ?: LocalDateTime.now()).toEpochMillis()),
                        R.drawable.img_timer_off,
                        headerText = this.context.getText(R.string.trial_offer),
                        headerTextColor = Color.WHITE,
                        backgroundColor = 0xFFE92F55.toInt(),
                    ),
                    ProductsConfig.Discount(
                        Products.a(
                            ProductCatalog.annualProduct,
                            ProductCatalog.foreverProduct,
                        ),
                        selectedProduct = PlanIndex.FIRST,
                        periodDurationExplicit = false,
                    ),
                    Promotions(Promotion.Popular),
                    FeaturesConfig(
                        createFeatures(userTierProvider.isPremium())
                    ),
                    endPriceStringFormat,
                    endPriceStringFormat,
                )
            }
        }

        val builder = SubscriptionConfig.a_2(placement, subscriptionType)
        builder.e()
        builder.d()
        builder.c()
        builder.b(context.isDarkTheme())
        return builder.a()
    }

    /**
     * The feature list follows the order written below, and only the stopwatches entry depends on
     * premium status.
     */
    private fun createFeatures(isPremium: Boolean): Features.Static {
        val timersFeature = Feature(
            R.drawable.img_feature_timers,
            TextValue.Res(R.string.feature_timers),
            TextValue.Res(R.string.feature_timers_description),
        )
        val themesFeature = Feature(
            R.drawable.img_feature_themes,
            TextValue.Res(R.string.feature_themes),
            TextValue.Res(R.string.feature_themes_description),
        )
        val widgetsFeature = Feature(
            R.drawable.img_feature_widgets,
            TextValue.Res(R.string.feature_widgets),
            TextValue.Res(R.string.feature_widgets_description),
        )
        val alarmsFeature = Feature(
            R.drawable.img_feature_alarms,
            TextValue.Res(R.string.subscription_feature_alarms),
            TextValue.Res(R.string.subscription_feature_alarms_description),
        )
        val stopwatchesFeature = Feature(
            R.drawable.img_feature_stopwatches,
            TextValue.Res(R.string.feature_stopwatches),
            TextValue.Res(R.string.feature_stopwatches_description),
        )
        val customizableSettingsFeature = Feature(
            R.drawable.img_feature_settings,
            TextValue.Res(R.string.feature_settings),
            TextValue.Res(R.string.feature_settings_description),
        )

        // takeIf yields null for non-premium users and listOfNotNull drops it, giving five
        // features instead of six.
        val features = listOfNotNull(
            timersFeature,
            themesFeature,
            widgetsFeature,
            alarmsFeature,
            stopwatchesFeature.takeIf { isPremium },
            customizableSettingsFeature,
        )

        return Features.Static(features)
    }

    override fun createSurveyConfig(): SurveyConfig {
        val isDarkTheme = context.isDarkTheme()
        // This cast throws ClassCastException unless the injected preferences also implement
        // AlarmPreferences.
        val isVibrationEnabled = (preferences as AlarmPreferences).isVibrationEnabled2
        return SurveyConfig(
            persistenceScope = "Usage",
            isDarkTheme = isDarkTheme,
            isVibrationEnabled = isVibrationEnabled,
            isFullscreenMode = false,
            style = R.style.SurveyDialogTheme,
            question = Question.MultiResponse(
                question = context.getString(
                    R.string.survey_question, context.getString(R.string.app_name)
                ),
                responses = listOf(
                    Response(
                        id = "alarms_reminders",
                        text = context.getString(R.string.response_alarms_reminders)
                    ),
                    Response(
                        id = "cooking_baking",
                        text = context.getString(R.string.response_cooking_baking)
                    ),
                    Response(
                        id = "studying",
                        text = context.getString(R.string.response_studying)
                    ),
                    Response(
                        id = "productivity_focus_sessions",
                        text = context.getString(R.string.response_productivity_focus_sessions)
                    ),
                    Response(
                        id = "daily_routines",
                        text = context.getString(R.string.response_daily_routines)
                    ),
                    Response(
                        id = "fitness_workouts",
                        text = context.getString(R.string.response_fitness_workouts)
                    ),
                    Response(id = "sports", text = context.getString(R.string.response_sports)),
                    Response(
                        id = "meditation_relaxation",
                        text = context.getString(R.string.response_meditation_relaxation)
                    ),
                    Response(
                        id = "pill_tracking",
                        text = context.getString(R.string.response_pill_tracking)
                    ),
                    Response(id = "other", text = context.getString(R.string.response_other))
                )
            )
        )
    }

    override fun createRatingConfig(): RatingConfig {
        // The package name is passed as the store URL, with no extra query parameters.
        val storeIntent = GooglePlayStoreIntent.createIntentWithParams(
            context = context,
            storeUrl = context.packageName,
            parameters = emptyList(),
        )
        val builder = RatingConfig.a_2(storeIntent)
        builder.f = context.isDarkTheme()
        // Both modern themes share one rating style, and every other theme falls back to the
        // default rating dialog style.
        builder.b = when (AppTheme.fromPreferences(preferences)) {
            is ModernDarkTheme,
            is ModernLightTheme -> R.style.ModernRatingDialogTheme

            else -> R.style.RatingDialogTheme
        }
        builder.g = "v2-"
        // A purchase config is attached only for premium users, built with an empty placement.
        if (userTierProvider.isPremium()) {
            builder.c = createPurchaseConfig(placement = "")
        }
        builder.i = true
        // Builds the config from the builder's values, keeping its defaults for the fields not set above
        return RatingConfig(
            builder.a, builder.b, builder.c, false, builder.d, builder.e, false, builder.f, false, null, null, false,
            builder.g, false, builder.h, builder.i, false, builder.j, builder.k, builder.l, builder.m, 0,
        )
    }

    override fun createPurchaseConfig(placement: String): PurchaseConfig {
        val builder = PurchaseConfig.a_2(
            checkNotNull(ProductCatalog.inAppProducts.removeAds),
            R.string.app_name
        )
        builder.d = R.style.SubscriptionTheme
        builder.e = R.style.NoInternetDialogTheme
        builder.f = context.isDarkTheme()
        // The caller's placement is kept as given, and an empty string is accepted as well.
        builder.c = placement
        return PurchaseConfig(
            builder.a, builder.b, "", "", "", builder.c, builder.d, builder.e, builder.f, null, null, null, true,
        )
    }
}
