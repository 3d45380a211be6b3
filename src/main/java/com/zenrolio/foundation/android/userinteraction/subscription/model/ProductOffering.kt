/*
 * Bundles a Product with its price and period strings and a trial count, and parcels them field by
 * field. Reads must follow the write order (product, price, periodFormatted, period, trial), or
 * values land in the wrong fields.
 */
package com.zenrolio.foundation.android.userinteraction.subscription.model

import android.os.Parcel
import android.os.Parcelable
import com.zenrolio.foundation.applicationmanagement.market.Product

data class ProductOffering(
    val product: Product,
    val price: String,
    val periodFormatted: String,
    val period: String,
    val trial: Int
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) = out.run {
        writeParcelable(product, flags)
        writeString(price)
        writeString(periodFormatted)
        writeString(period)
        writeInt(trial)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ProductOffering> = object : Parcelable.Creator<ProductOffering> {
            // The constructor takes only non-null strings, so each readString is forced with !!. A
            // missing string in the parcel throws here instead of producing null.
            override fun createFromParcel(source: Parcel) = ProductOffering(
                source.readParcelable(Product::class.java.classLoader)!!,
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readInt()
            )

            override fun newArray(size: Int) = arrayOfNulls<ProductOffering>(size)
        }
    }
}
