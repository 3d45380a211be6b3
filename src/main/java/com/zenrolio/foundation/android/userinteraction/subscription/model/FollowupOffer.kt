/*
 * Describes two kinds of follow-up offer, each pairing a subscription product with integer
 * settings for style, image and texts. Each writeToParcel puts the product first, tagged with its
 * class, then its ints in declaration order. Each creator reads them back positionally into the
 * constructor. The order in the constructor, writeToParcel and createFromParcel must therefore
 * stay aligned, since swapping two ints compiles but silently swaps their values.
 */
package com.zenrolio.foundation.android.userinteraction.subscription.model

import android.os.Parcel
import android.os.Parcelable
import com.zenrolio.foundation.applicationmanagement.market.Product

sealed interface FollowupOffer : Parcelable {
    val product: Product.Subscription
    val style: Int
    val image: Int
    val primaryButtonText: Int
    val secondaryButtonText: Int

    /**
     * The defaults apply only to instances built in code; unparceling passes every argument, so
     * the written values always win.
     */
    data class Discount(
        override val product: Product.Subscription,
        override val style: Int = 2132083513,
        override val image: Int,
        val title: Int = 2132017714,
        val description: Int = 2132017712,
        override val primaryButtonText: Int = 2132017722,
        override val secondaryButtonText: Int = 2132017715,
        val discount: Int
    ) : FollowupOffer {

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Discount> = DiscountCreator()
        }

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(product, flags)
            dest.writeInt(style)
            dest.writeInt(image)
            dest.writeInt(title)
            dest.writeInt(description)
            dest.writeInt(primaryButtonText)
            dest.writeInt(secondaryButtonText)
            // discount is written last, after the six fields it shares with ExtendedTrial.
            dest.writeInt(discount)
        }

        class DiscountCreator : Parcelable.Creator<Discount> {
            /**
             * Reads in write order: product, style, image, title, description, primaryButtonText,
             * secondaryButtonText, discount. The !! throws if the product slot holds null, which
             * writeToParcel never writes because product is non-null.
             */
            override fun createFromParcel(parcel: Parcel) = Discount(
                parcel.readParcelable(Discount::class.java.classLoader)!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt()
            )

            override fun newArray(size: Int) = arrayOfNulls<Discount>(size)
        }
    }

    /**
     * Uses the same parcel layout as Discount minus the trailing discount int, and shares its
     * secondaryButtonText default.
     */
    data class ExtendedTrial(
        override val product: Product.Subscription,
        override val style: Int = 2132083515,
        override val image: Int,
        val title: Int = 2132017719,
        val description: Int = 2132017716,
        override val primaryButtonText: Int = 2132017718,
        override val secondaryButtonText: Int = 2132017715
    ) : FollowupOffer {

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ExtendedTrial> = ExtendedTrialCreator()
        }

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(product, flags)
            dest.writeInt(style)
            dest.writeInt(image)
            dest.writeInt(title)
            dest.writeInt(description)
            dest.writeInt(primaryButtonText)
            dest.writeInt(secondaryButtonText)
        }

        class ExtendedTrialCreator : Parcelable.Creator<ExtendedTrial> {
            override fun createFromParcel(parcel: Parcel) = ExtendedTrial(
                parcel.readParcelable(ExtendedTrial::class.java.classLoader)!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt()
            )

            override fun newArray(size: Int) = arrayOfNulls<ExtendedTrial>(size)
        }
    }
}
