/*
 * A singleton TrialProducts whose first, second and third products are all the same emptyPurchase
 * value. Parceling writes one marker int, and CREATOR reads and discards it before returning this
 * same object, so identity holds after unparceling.
 */
package com.zenrolio.foundation.android.userinteraction.subscription.model

import android.os.Parcel
import android.os.Parcelable
import com.zenrolio.foundation.applicationmanagement.market.Product
import subscription.emptyPurchase

data object EmptyTrialProducts : TrialProducts {
    private val firstProduct = emptyPurchase
    /**
     * Each later product reuses the one before it, so all three getters return one shared value.
     */
    private val secondProduct = firstProduct
    private val thirdProduct = secondProduct

    override val first: Product
        get() = firstProduct

    override val second: Product
        get() = secondProduct

    override val third: Product
        get() = thirdProduct

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    override fun describeContents(): Int = 0

    @JvmField
    val CREATOR = object : Parcelable.Creator<EmptyTrialProducts> {

        override fun createFromParcel(parcel: Parcel): EmptyTrialProducts {
            parcel.readInt()
            return EmptyTrialProducts
        }

        override fun newArray(size: Int): Array<EmptyTrialProducts?> = arrayOfNulls(size)
    }
}
