/*
 * Holds a win-back discount rate, its products and a list of feature resource ids. It writes them
 * to a Parcel in that order for WinBackConfigCreator to rebuild. Equality, hashing and toString
 * are written by hand over the same three fields.
 */
package com.zenrolio.foundation.android.userinteraction.subscription.model

import android.os.Parcel
import android.os.Parcelable
import subscription.WinBackConfigCreator

class WinBackConfig(
    val discountRate: Int,
    val products: InAppProducts,
    val featuresResIds: List<Int>,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Order is discount rate, then products without a class header, then the id count followed by
     * each id.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(discountRate)
        products.writeToParcel(out, flags)
        out.writeInt(featuresResIds.size)
        featuresResIds.forEach { out.writeInt(it) }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WinBackConfig) return false

        if (discountRate != other.discountRate) return false
        if (products != other.products) return false
        // List equality compares elements in order, so the same ids in a different order are not
        // equal.
        if (featuresResIds != other.featuresResIds) return false

        return true
    }

    /**
     * Mixes the fields in the same order as equals, computing (discountRate·31 + products hash)·31
     * + list hash, so equal configs always hash equally.
     */
    override fun hashCode(): Int {
        var result = discountRate.hashCode()
        result = 31 * result + products.hashCode()
        result = 31 * result + featuresResIds.hashCode()
        return result
    }

    override fun toString(): String {
        return "WinBackConfig(" +
                "discountRate=$discountRate, " +
                "products=$products, " +
                "featuresResIds=$featuresResIds" +
                ")"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WinBackConfig> = WinBackConfigCreator()
    }
}
