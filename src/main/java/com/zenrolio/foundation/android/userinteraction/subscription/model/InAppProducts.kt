/*
 * Groups exactly three Product values into one Parcelable. Each product is written as a nested
 * Parcelable, and the products are read back in the same first, second, third order.
 */
package com.zenrolio.foundation.android.userinteraction.subscription.model

import android.os.Parcel
import android.os.Parcelable
import com.zenrolio.foundation.applicationmanagement.market.Product

data class InAppProducts(val first: Product, val second: Product, val third: Product) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) = out.run {
        // writeParcelable stores the object's class name with its data, so reading it back needs a
        // class loader that can create that class.
        writeParcelable(first, flags)
        writeParcelable(second, flags)
        writeParcelable(third, flags)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<InAppProducts> = object : Parcelable.Creator<InAppProducts> {
            // Each read uses Product's class loader and forces a non-null result with !!, so a
            // null entry in the parcel throws a NullPointerException here.
            override fun createFromParcel(parcel: Parcel) = InAppProducts(
                parcel.readParcelable(Product::class.java.classLoader)!!,
                parcel.readParcelable(Product::class.java.classLoader)!!,
                parcel.readParcelable(Product::class.java.classLoader)!!
            )

            override fun newArray(size: Int) = arrayOfNulls<InAppProducts>(size)
        }
    }
}
