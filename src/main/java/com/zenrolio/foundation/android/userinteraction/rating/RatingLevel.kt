/*
 * Bundles four Android resource ids for one rating level's image, message, description and button
 * text. It carries them across a Parcel as plain ints.
 */
package com.zenrolio.foundation.android.userinteraction.rating

import android.os.Parcel
import android.os.Parcelable

data class RatingLevel(
    val imageResId: Int,
    val messageResId: Int,
    val messageDescResId: Int,
    val buttonTextResId: Int
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Write order must match the constructor argument order that createFromParcel reads back.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        writeInt(imageResId)
        writeInt(messageResId)
        writeInt(messageDescResId)
        writeInt(buttonTextResId)
    }

    companion object CREATOR : Parcelable.Creator<RatingLevel> {
        override fun createFromParcel(parcel: Parcel) =
            RatingLevel(parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt())

        override fun newArray(size: Int) = arrayOfNulls<RatingLevel>(size)
    }
}
