/*
 * Two configurations of a discount block that share a discount value and an end date. Base is
 * parcelled by hand, with an int flag written before its optional background image id. Advanced
 * relies on Parcelize to generate its parcel code.
 */
package com.zenrolio.foundation.android.userinteraction.subscription.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import kotlinx.parcelize.Parcelize
import java.util.Date

sealed interface DiscountBlockConfig : Parcelable {
    val discount: Int
    val endDate: Date

    data class Base(
        override val discount: Int,
        override val endDate: Date,
        @DrawableRes val backgroundImageResId: Int?,
    ) : DiscountBlockConfig {

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(discount)
            // The Date goes through Java serialization, which is why CREATOR casts
            // readSerializable back to Date.
            dest.writeSerializable(endDate)
            // A presence flag comes first so that null survives the round trip. For example, null
            // writes only 0, while id 5 writes 1 and then 5.
            if (backgroundImageResId != null) {
                dest.writeInt(1)
                dest.writeInt(backgroundImageResId)
            } else {
                dest.writeInt(0)
            }
        }

        override fun describeContents(): Int = 0

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Base> {

                override fun createFromParcel(parcel: Parcel) = Base(
                    discount = parcel.readInt(),
                    endDate = parcel.readSerializable() as Date,
                    backgroundImageResId = if (parcel.readInt() == 0) null else parcel.readInt(),
                )

                override fun newArray(size: Int): Array<Base?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * Parcelize generates writeToParcel and CREATOR from the constructor fields, including the
     * nullable campaignText.
     */
    @Parcelize
    data class Advanced(
        override val discount: Int,
        override val endDate: Date,
        @DrawableRes val campaignImageResId: Int,
        val campaignImageAlpha: Float = 1f,
        val campaignText: CharSequence?,
        @ColorInt val expiryTextColor: Int,
        @ColorInt val expiryBackgroundColor: Int,
    ) : DiscountBlockConfig
}
