/*
 * Holds the three kinds of subscription screen configuration as one sealed, parcelable type:
 * Standard, Discount and WinBack. Each variant writes its own fields to a Parcel in a fixed order.
 * Nullable ints go as a 0/1 flag followed by the value, booleans as 1 or 0, and char sequences
 * through TextUtils. A companion CREATOR, built from a separate creator class, rebuilds each
 * variant. Standard and Discount also implement Offer and Subscribable; WinBack does not.
 */
package com.zenrolio.foundation.android.userinteraction.subscription.model

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import subscription.Offer
import subscription.Subscribable

/**
 * Because the interface is sealed, a `when` over a SubscriptionType2 can list Standard, Discount
 * and WinBack without an else branch.
 */
sealed interface SubscriptionType2 : Parcelable {
    val title: TitleProvider
    val productsConfig: ProductsConfig
    val subscriptionButtonText: CharSequence?
    val subscriptionButtonTrialText: CharSequence?
    val oldInfoText: Boolean

    data class Standard(
        override val title: TitleProvider,
        val image: AppImage,
        val subtitleResId: Int?,
        val backgroundImageResId: Int?,
        override val productsConfig: ProductsConfig.Standard,
        override val promotions: Promotions,
        override val featuresConfig: FeaturesConfig,
        val followupOffer: FollowupOffer? = null,
        override val subscriptionButtonText: CharSequence? = null,
        override val subscriptionButtonTrialText: CharSequence? = null,
        override val oldInfoText: Boolean = true,
    ) : SubscriptionType2, Offer, Subscribable {

        /**
         * Returns 0 because no file descriptors are written into the parcel.
         */
        override fun describeContents(): Int {
            return 0
        }

        /**
         * A Parcel stores no field names, so whatever reads this must consume the values in
         * exactly this order and encoding.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeParcelable(title, flags)
            // Unlike writeParcelable, a direct writeToParcel writes no class name first, so the
            // reader must already know the concrete type.
            image.writeToParcel(out, flags)

            // A null id writes only 0, while an id of 5 writes 1 and then 5, so the reader checks
            // the flag before reading a value.
            if (subtitleResId == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(subtitleResId)
            }

            if (backgroundImageResId == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(backgroundImageResId)
            }

            productsConfig.writeToParcel(out, flags)
            promotions.writeToParcel(out, flags)
            featuresConfig.writeToParcel(out, flags)
            // followupOffer may be null, and writeParcelable records null as a marker instead of
            // failing.
            out.writeParcelable(followupOffer, flags)
            // TextUtils.writeToParcel accepts null and keeps the styling spans of the text.
            TextUtils.writeToParcel(subscriptionButtonText, out, flags)
            TextUtils.writeToParcel(subscriptionButtonTrialText, out, flags)
            out.writeInt(if (oldInfoText) 1 else 0)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Standard> = StandardCreator()
        }
    }

    data class Discount(
        override val title: TitleProvider,
        val discountBlockConfig: DiscountBlockConfig,
        override val productsConfig: ProductsConfig.Discount,
        override val promotions: Promotions,
        override val featuresConfig: FeaturesConfig,
        override val subscriptionButtonText: CharSequence? = null,
        override val subscriptionButtonTrialText: CharSequence? = null,
        override val oldInfoText: Boolean = true,
    ) : SubscriptionType2, Offer, Subscribable {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeParcelable(title, flags)
            out.writeParcelable(discountBlockConfig, flags)
            productsConfig.writeToParcel(out, flags)
            promotions.writeToParcel(out, flags)
            featuresConfig.writeToParcel(out, flags)
            TextUtils.writeToParcel(subscriptionButtonText, out, flags)
            TextUtils.writeToParcel(subscriptionButtonTrialText, out, flags)
            out.writeInt(if (oldInfoText) 1 else 0)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Discount> = DiscountCreator()
        }
    }

    /**
     * No promotions or featuresConfig here; features are a plain list of resource ids written by
     * hand.
     */
    data class WinBack(
        override val title: TitleProvider,
        val discount: Int,
        override val productsConfig: ProductsConfig.WinBack,
        val featuresResIds: List<Int>,
        override val subscriptionButtonText: CharSequence? = null,
        override val subscriptionButtonTrialText: CharSequence? = null,
        override val oldInfoText: Boolean = true,
    ) : SubscriptionType2 {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeParcelable(title, flags)
            out.writeInt(discount)
            productsConfig.writeToParcel(out, flags)
            // The list goes out as its size followed by each id, so [7, 9] writes 2, 7, 9 and an
            // empty list writes only 0.
            out.writeInt(featuresResIds.size)
            featuresResIds.forEach { out.writeInt(it) }
            TextUtils.writeToParcel(subscriptionButtonText, out, flags)
            TextUtils.writeToParcel(subscriptionButtonTrialText, out, flags)
            out.writeInt(if (oldInfoText) 1 else 0)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<WinBack> = WinBackCreator()
        }
    }
}
