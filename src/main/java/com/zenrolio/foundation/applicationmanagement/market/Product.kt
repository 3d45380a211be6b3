/*
 * Models store products either as one-time purchases or as subscriptions with five billing
 * lengths, each carrying only its store sku. Every concrete class is a Parcelable data class that
 * writes the sku alone. It reads the sku back through a companion named CREATOR, which supplies
 * the static CREATOR field that Android's unparceling looks up. billingPeriod maps each case to a
 * RecurrenceType, and periodLength turns a subscription's period into a count.
 */
package com.zenrolio.foundation.applicationmanagement.market

import android.os.Parcel
import android.os.Parcelable
import app.purchase.CountedRecurrence
import app.purchase.DefaultSource
import app.purchase.ProductIdentifier
import app.purchase.RecurrencePeriod
import app.purchase.RecurrenceType

sealed interface Product : ProductIdentifier, Parcelable {

    /** The store's id of this product. */
    val sku: String

    /**
     * Returns the sku as the ProductIdentifier id, so a product is identified by its sku alone.
     */
    override fun getProductId(): String = sku

    /**
     * Data-class equality compares the sku only within the same class, so Purchase("a") and
     * Subscription.Weekly("a") are not equal.
     */
    data class Purchase(override val sku: String) : Product {

        /**
         * Only the sku is written and the subtype is not, so the reader must use the CREATOR of
         * the matching class.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(sku)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * readString()!! throws NullPointerException if the parcel holds null where the sku should
         * be. newArray returns an array of nulls of the requested size.
         */
        companion object CREATOR : Parcelable.Creator<Purchase> {
            override fun createFromParcel(parcel: Parcel): Purchase {
                return Purchase(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<Purchase?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Because this interface is sealed, the when expressions in billingPeriod must cover every
     * subtype. A new period class therefore needs a matching branch there before the code
     * compiles.
     */
    sealed interface Subscription : Product {

        /**
         * Monthly, Trimonthly, Semiannual and Annual repeat this parcel code. They differ only in
         * the class they rebuild and the period billingPeriod gives them.
         */
        data class Weekly(override val sku: String) : Subscription {

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(sku)
            }

            override fun describeContents(): Int {
                return 0
            }

            companion object CREATOR : Parcelable.Creator<Weekly> {
                override fun createFromParcel(parcel: Parcel): Weekly {
                    return Weekly(parcel.readString()!!)
                }

                override fun newArray(size: Int): Array<Weekly?> {
                    return arrayOfNulls(size)
                }
            }
        }

        data class Monthly(override val sku: String) : Subscription {

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(sku)
            }

            override fun describeContents(): Int {
                return 0
            }

            companion object CREATOR : Parcelable.Creator<Monthly> {
                override fun createFromParcel(parcel: Parcel): Monthly {
                    return Monthly(parcel.readString()!!)
                }

                override fun newArray(size: Int): Array<Monthly?> {
                    return arrayOfNulls(size)
                }
            }
        }

        data class Trimonthly(override val sku: String) : Subscription {

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(sku)
            }

            override fun describeContents(): Int {
                return 0
            }

            companion object CREATOR : Parcelable.Creator<Trimonthly> {
                override fun createFromParcel(parcel: Parcel): Trimonthly {
                    return Trimonthly(parcel.readString()!!)
                }

                override fun newArray(size: Int): Array<Trimonthly?> {
                    return arrayOfNulls(size)
                }
            }
        }

        data class Semiannual(override val sku: String) : Subscription {

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(sku)
            }

            override fun describeContents(): Int {
                return 0
            }

            companion object CREATOR : Parcelable.Creator<Semiannual> {
                override fun createFromParcel(parcel: Parcel): Semiannual {
                    return Semiannual(parcel.readString()!!)
                }

                override fun newArray(size: Int): Array<Semiannual?> {
                    return arrayOfNulls(size)
                }
            }
        }

        data class Annual(override val sku: String) : Subscription {

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(sku)
            }

            override fun describeContents(): Int {
                return 0
            }

            companion object CREATOR : Parcelable.Creator<Annual> {
                override fun createFromParcel(parcel: Parcel): Annual {
                    return Annual(parcel.readString()!!)
                }

                override fun newArray(size: Int): Array<Annual?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Purchase maps to DefaultSource, and every Subscription is wrapped in a CountedRecurrence.
     * For that reason, periodLength's cast to CountedRecurrence never fails. Weekly returns 0
     * without reading count, and every other period returns its RecurrencePeriod count.
     */
    val billingPeriod: RecurrenceType
        get() = when (this) {
            is Purchase -> DefaultSource
            is Subscription -> CountedRecurrence(
                when (this) {
                    is Subscription.Weekly -> RecurrencePeriod.WEEKLY
                    is Subscription.Monthly -> RecurrencePeriod.MONTHLY
                    is Subscription.Trimonthly -> RecurrencePeriod.TRIMONTHLY
                    is Subscription.Semiannual -> RecurrencePeriod.SEMIANNUALLY
                    is Subscription.Annual -> RecurrencePeriod.ANNUALLY
                }
            )
        }
}

/** The length of [subscription]'s billing period in whole months, its period's count (a week is less than one: 0). */
fun periodLength(subscription: Product.Subscription): Int =
    (subscription.billingPeriod as CountedRecurrence).period.let { if (it == RecurrencePeriod.WEEKLY) 0 else it.count }
