/*
 * Carries a discount rate, an expiry date and three in-app products between Android components as
 * a Parcelable. The CREATOR rebuilds it by reading the fields in the exact order that
 * writeToParcel writes them.
 */
package com.zenrolio.foundation.android.userinteraction.subscription.model

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

data class DiscountConfig(
    val discountRate: Int,
    val expirationDate: Date,
    val products: InAppProducts
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) = out.run {
        writeInt(discountRate)
        writeSerializable(expirationDate)
        // The nested products are written inline with no class header, so CREATOR reads them back
        // through InAppProducts.CREATOR rather than readParcelable.
        products.writeToParcel(out, flags)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<DiscountConfig> = object : Parcelable.Creator<DiscountConfig> {
            override fun createFromParcel(parcel: Parcel) = DiscountConfig(
                parcel.readInt(),
                parcel.readSerializable() as Date,
                InAppProducts.CREATOR.createFromParcel(parcel)
            )

            override fun newArray(size: Int) = arrayOfNulls<DiscountConfig>(size)
        }
    }
}
