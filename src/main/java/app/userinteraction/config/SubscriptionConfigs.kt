package app.userinteraction.config

import android.content.Context
import android.graphics.Color
import app.billing.products.ProductCatalog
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
import app.theme.isDarkTheme
import com.zenrolio.timerplus.R

/*
 * The subscription screen's configs of UserInteractionConfigProvider (called by the debug menu's
 * settings3.DebugMenuFragment2); apart until the subscription model is built.
 */

/**
 * The context parameter shadows the class property: the dark-theme flag comes from the
 * caller's context, while the trial strings use this.context explicitly.
 */
fun UserInteractionConfigProvider.createSubscriptionConfig(context: Context, placement: String, type: ProductType): SubscriptionConfig {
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
private fun UserInteractionConfigProvider.createFeatures(isPremium: Boolean): Features.Static {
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
