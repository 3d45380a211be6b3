/*
 * Models the promotion labels for a plan: two singleton objects, Popular and BestOffer, and a
 * Discount family that holds either a fixed Int value or a base Product.Subscription. The
 * singletons rely on Parcelize. Both Discount classes implement Parcelable by hand, writing one
 * field and reading it back through a CREATOR companion. Because they are plain classes, they
 * define value-based equals, hashCode and toString themselves.
 */
package com.zenrolio.foundation.android.userinteraction.subscription.model

import android.os.Parcel
import android.os.Parcelable
import com.zenrolio.foundation.applicationmanagement.market.Product
import kotlinx.parcelize.Parcelize

sealed interface Promotion : Parcelable {

    @Parcelize
    data object Popular : Promotion {

        override fun toString(): String = "Popular"
    }

    @Parcelize
    data object BestOffer : Promotion {

        override fun toString(): String = "BestOffer"
    }

    sealed interface Discount : Promotion {
        /**
         * Parcel order matters: any field added must be written in writeToParcel and read back in
         * createFromParcel in the same order.
         */
        class Fixed(val value: Int) : Discount, Parcelable {

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeInt(value)
            }

            override fun describeContents(): Int = 0

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is Fixed) return false

                if (value != other.value) return false

                return true
            }

            override fun hashCode(): Int = value.hashCode()

            override fun toString(): String = "Fixed(value=$value)"

            /**
             * Naming the companion CREATOR exposes it as the static CREATOR field that Android's
             * Parcelable contract looks up.
             */
            companion object CREATOR : Parcelable.Creator<Fixed> {
                override fun createFromParcel(parcel: Parcel): Fixed = Fixed(parcel.readInt())

                override fun newArray(size: Int): Array<Fixed?> = arrayOfNulls(size)
            }
        }

        /**
         * Equality and hash depend only on baseProduct, so two instances match whenever their base
         * products are equal.
         */
        class Calculated(val baseProduct: Product.Subscription) : Discount, Parcelable {

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeParcelable(baseProduct, flags)
            }

            override fun describeContents(): Int = 0

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is Calculated) return false

                if (baseProduct != other.baseProduct) return false

                return true
            }

            override fun hashCode(): Int = baseProduct.hashCode()

            override fun toString(): String = "Calculated(baseProduct=$baseProduct)"

            companion object CREATOR : Parcelable.Creator<Calculated> {
                override fun createFromParcel(parcel: Parcel): Calculated = Calculated(
                    parcel.readParcelable<Product.Subscription>(Calculated::class.java.classLoader)!!,
                )

                override fun newArray(size: Int): Array<Calculated?> = arrayOfNulls(size)
            }
        }
    }
}
