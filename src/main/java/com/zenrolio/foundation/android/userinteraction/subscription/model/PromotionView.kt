/*
 * Holds three Int values (image, title, subtitle) and parcels them as three ints in a row.
 */
package com.zenrolio.foundation.android.userinteraction.subscription.model

import android.os.Parcel
import android.os.Parcelable

data class PromotionView(
    val image: Int,
    val title: Int,
    val subtitle: Int
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) = out.run {
        writeInt(image)
        writeInt(title)
        writeInt(subtitle)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<PromotionView> = object : Parcelable.Creator<PromotionView> {
            // Reads are matched to fields by position only. Because all three fields are Int,
            // changing the order in writeToParcel would silently swap the values and raise no
            // error.
            override fun createFromParcel(source: Parcel) = PromotionView(
                source.readInt(),
                source.readInt(),
                source.readInt()
            )

            override fun newArray(size: Int) = arrayOfNulls<PromotionView>(size)
        }
    }
}
