package com.zenrolio.foundation.android.userinteraction.subscription.model

import android.os.Parcelable
import app.feedback.FeaturedSubscriptionType
import config.PromotionSubscription
import kotlinx.parcelize.Parcelize
import plan.DiscountOptions
import plan.Orientated

/**
 * What the subscription screen sells: the standard paywall, a discount offer with its discount
 * block, or a win-back offer.
 */
sealed interface SubscriptionType : Parcelable {
    val title: TitleProvider
    val productsConfig: ProductsConfig

    /** The trial toggle shows when the products come with trial products. */
    fun hasTrialToggle(): Boolean = (productsConfig as? Orientated)?.trialProducts != null

    /** How the prices show (a win-back offer sets none). */
    fun getDisplayOptions(): DiscountOptions? = productsConfig as? DiscountOptions

    /** How the plans line up and which trial products they have. */
    fun getExtraOptions(): Orientated? = productsConfig as? Orientated

    /** The standard paywall; reviews, when given, show as a carousel. */
    @Parcelize
    data class Standard(
        override val title: TitleProvider,
        val image: AppImage,
        val subtitleResId: Int?,
        val backgroundImageResId: Int?,
        override val productsConfig: ProductsConfig.Standard,
        override val promotions: Promotions,
        val featuresConfig: FeaturesConfig,
        val reviews: List<UserReview>? = null,
        /** Offered once when the user closes the paywall without buying. */
        val followupOffer: FollowupOffer? = null,
        /** The reviews section sits above the feature list instead of below it. */
        val featuresFirst: Boolean = false,
    ) : SubscriptionType, PromotionSubscription, FeaturedSubscriptionType {
        override fun getFeatures(): List<UserReview>? = reviews

        /** No config of this app asks for a compact paywall. */
        override fun isCompact(): Boolean = false
    }

    /** A discount offer: the block shows the discount and its countdown. */
    @Parcelize
    data class Discount(
        override val title: TitleProvider,
        val block: DiscountBlockConfig,
        override val productsConfig: ProductsConfig.Discount,
        override val promotions: Promotions,
        val featuresConfig: FeaturesConfig,
        val subscriptionButtonText: CharSequence? = null,
        val subscriptionButtonTrialText: CharSequence? = null,
        /** The reviews section sits above the feature list instead of below it. */
        val featuresFirst: Boolean = false,
    ) : SubscriptionType, PromotionSubscription

    /** A win-back offer at a discount, with its features' images. */
    @Parcelize
    data class WinBack(
        override val title: TitleProvider,
        val discountPercent: Int,
        override val productsConfig: ProductsConfig.WinBack,
        val features: List<Int>,
    ) : SubscriptionType
}
