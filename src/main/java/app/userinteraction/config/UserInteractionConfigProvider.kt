/*
 * Builds the configuration objects that a shared user-interaction library needs to show a
 * subscription screen, a usage survey, a rating prompt and a one-time purchase screen. Each
 * override reads the dark-theme flag, the user tier or the preferences at call time and returns a
 * new object, so repeated calls reflect current values. The subscription layout depends on the
 * product type, and both layouts share one feature list built by createFeatures.
 * createRatingConfig calls createPurchaseConfig when the user is premium, so rating and purchase
 * settings stay linked.
 */
package app.userinteraction.config

import android.content.Context
import android.graphics.Color
import app.dates.rangeContaining
import app.promotion.TrialOffer
import subscription.Orientation
import subscription.PlanIndex
import app.support2.ProductType
import app.time.getVariant
import com.zenrolio.foundation.android.userinteraction.TextValue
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
import datetime.LocalDateTime
import java.util.Date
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
 * Stores the context, preferences and tier source that every factory method reads; it holds no
 * other state and caches nothing between calls.
 */
class UserInteractionConfigProvider(
    val context: Context,
    val preferences: Preferences,
    val userTierProvider: UserTierProvider,
) : ClockProvider {

    /**
     * Picks a layout from the product type, then wraps it in a builder keyed by placement. Strings
     * come from the stored context, while the dark-theme flag comes from the context argument.
     */
    override fun createSubscriptionConfig(context: Context, placement: String, type: ProductType): SubscriptionConfig {
        val subscriptionType = when (type) {
            // Premium shows three products side by side (monthly, annual, forever) and attaches a
            // fixed discount of 50 to the second slot.
            ProductType.Premium -> SubscriptionType.Standard(
                DefaultTitleProvider(R.string.premium_title),
                AppImage(R.drawable.img_premium, Dimension.WrapContent, Dimension.WrapContent),
                null,
                R.drawable.img_premium_background,
                ProductsConfig.Standard(
                    Products.create(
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

            // Trial offers only the annual and forever products, preselects the first, and shows a
            // discount block with an expiry countdown.
            ProductType.Trial -> {
                val endPriceStringRes = R.string.trial_offer_promotion_description
                // Formats the description once with the trial discount percent, for example 40 if
                // discountPercent() returns 40. The same text is passed as both trailing arguments
                // below.
                val endPriceStringFormat = this.context.getString(
                    endPriceStringRes,
                    TrialOffer.discountPercent()
                )
                // The expiry date comes from getVariant()?.rangeContaining(). If either step
                // yields null, the code falls back to LocalDateTime.now(), so the countdown ends
                // at the moment the config is built.
                SubscriptionType.Discount(
                    DefaultTitleProvider(R.string.premium_title),
                    DiscountBlockConfig.Advanced(
                        TrialOffer.discountPercent(),
                        Date((getVariant()?.rangeContaining() ?: LocalDateTime.now()).toEpochMillis),
                        R.drawable.img_timer_off,
                        campaignText = this.context.getText(R.string.trial_offer),
                        expiryTextColor = Color.WHITE,
                        expiryBackgroundColor = 0xFFE92F55.toInt(),
                    ),
                    ProductsConfig.Discount(
                        Products.createAnnualWithPurchase(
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

        // The three theme setters take no arguments, so the builder's own defaults apply. Only the
        // dark flag is supplied explicitly.
        val builder = SubscriptionConfig.SubscriptionConfigBuilder(placement, subscriptionType)
        builder.setTheme()
        builder.setNoInternetDialogTheme()
        builder.setInteractionDialogTheme()
        builder.setDarkTheme(context.isDarkTheme())
        return builder.build()
    }

    /**
     * Builds the feature list shared by both subscription layouts, so the Premium and Trial
     * screens always list the same features for a given tier.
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

        // listOfNotNull drops the stopwatches entry when takeIf returns null. A non-premium user
        // therefore sees 5 features: timers, themes, widgets, alarms and settings. A premium user
        // sees 6, with stopwatches in fifth place.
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
        // Requires preferences to also implement AlarmPreferences. Otherwise the cast throws
        // ClassCastException before any survey config is built.
        val isVibrationEnabled = (preferences as AlarmPreferences).isVibrationEnabled
        // Offers ten responses in a fixed order. Each key is a fixed identifier and each text is
        // localized, and the question text embeds the app name.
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
        // Points the rating prompt's store intent at this app's own package and passes no UTM
        // parameters.
        val storeIntent = GooglePlayStoreIntent.createIntentWithParams(
            context = context,
            appPackageName = context.packageName,
            utmParameters = emptyList(),
        )
        val builder = RatingConfig.RatingConfigBuilder(storeIntent)
        builder.isDarkTheme = context.isDarkTheme()
        // The modern dark and modern light themes share the modern rating style, and every other
        // theme falls back to the default rating style.
        builder.styleResId = when (AppTheme.fromPreferences(preferences)) {
            is ModernDarkTheme,
            is ModernLightTheme -> R.style.ModernRatingDialogTheme

            else -> R.style.RatingDialogTheme
        }
        // Passes the prefix "v2-" through to the rating config unchanged as its persistence scope.
        builder.persistenceScope = "v2-"
        // Only premium users get an embedded purchase config. It is built with an empty placement,
        // unlike createSubscriptionConfig, where the caller supplies the placement.
        if (userTierProvider.isPremium()) {
            builder.purchaseInput = createPurchaseConfig(placement = "")
        }
        // The flag is set on the builder only so the constructor call below can copy it from
        // there.
        builder.startOnThirdSession = true
        // Builds the config from the builder's values, keeping its defaults for the fields not set above
        return RatingConfig(
            builder.storeIntent, builder.styleResId, builder.purchaseInput, false, builder.emailParams, builder.minRatingToRedirectToStore, false, builder.isDarkTheme, false, null, null, false,
            builder.persistenceScope, false, builder.algorithmParams, builder.startOnThirdSession, false, builder.showImage, builder.showDescription, builder.showTip, builder.ratingLevelsConfig, 0,
        )
    }

    /**
     * Builds the purchase config for the catalog's remove-ads product, using the app name as the
     * title resource and the caller's placement.
     */
    override fun createPurchaseConfig(placement: String): PurchaseConfig {
        // checkNotNull throws IllegalStateException when the catalog has no remove-ads product. In
        // that case the method fails instead of returning a config without a product, and so does
        // createRatingConfig for premium users.
        val builder = PurchaseConfig.PurchaseConfigBuilder(
            checkNotNull(ProductCatalog.productSet.removeAds),
            R.string.app_name
        )
        builder.theme = R.style.SubscriptionTheme
        builder.noInternetDialogTheme = R.style.NoInternetDialogTheme
        builder.isDarkTheme = context.isDarkTheme()
        builder.placement = placement
        // Copies the builder values straight into the constructor. The empty strings, the nulls
        // and the trailing true are fixed positional values that are not taken from the builder.
        return PurchaseConfig(
            builder.product, builder.appName, "", "", "", builder.placement, builder.theme, builder.noInternetDialogTheme, builder.isDarkTheme, null, null, null, true,
        )
    }
}
