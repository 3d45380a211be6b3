/*
 * Parcels three products in the order first, second, third, each tagged with its class so the
 * concrete Product subtype comes back. The factories fix the slot types: create takes a monthly
 * subscription, an annual subscription and a purchase, while createAnnualWithPurchase fills the
 * third slot with emptyPurchase.
 */
package com.zenrolio.foundation.android.userinteraction.subscription.model

import subscription.emptyPurchase
import android.os.Parcel
import android.os.Parcelable
import com.zenrolio.foundation.applicationmanagement.market.Product

data class Products(
    val first: Product,
    val second: Product,
    val third: Product
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Products> = ProductsCreator()

        fun create(first: Product.Subscription.Monthly, second: Product.Subscription.Annual, third: Product.Purchase) =
            Products(first, second, third)

        fun createAnnualWithPurchase(first: Product.Subscription.Annual, second: Product.Purchase) =
            Products(first, second, emptyPurchase)
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(first, flags)
        dest.writeParcelable(second, flags)
        dest.writeParcelable(third, flags)
    }

    class ProductsCreator : Parcelable.Creator<Products> {
        /**
         * All three reads use this class's loader to resolve each product's class. The !! throws
         * if a slot held null, which writeToParcel never writes since all fields are non-null.
         */
        override fun createFromParcel(parcel: Parcel) = Products(
            parcel.readParcelable(Products::class.java.classLoader)!!,
            parcel.readParcelable(Products::class.java.classLoader)!!,
            parcel.readParcelable(Products::class.java.classLoader)!!
        )

        override fun newArray(size: Int) = arrayOfNulls<Products>(size)
    }
}
