/*
 * A size is either WrapContent or a Fixed integer, and both are Parcelable so AppImage can nest
 * them. WrapContent writes one marker int, which its CREATOR reads and discards before returning
 * the same singleton.
 */
package com.zenrolio.foundation.android.userinteraction.subscription.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed interface Dimension : Parcelable {
    data object WrapContent : Dimension {

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        override fun describeContents(): Int = 0

        @JvmField
        val CREATOR = object : Parcelable.Creator<WrapContent> {

            override fun createFromParcel(parcel: Parcel): WrapContent {
                // The marker must be consumed so that the Parcel position stays in step with
                // writeToParcel.
                parcel.readInt()
                return WrapContent
            }

            override fun newArray(size: Int): Array<WrapContent?> = arrayOfNulls(size)
        }
    }

    @Parcelize
    data class Fixed(val size: Int) : Dimension
}
