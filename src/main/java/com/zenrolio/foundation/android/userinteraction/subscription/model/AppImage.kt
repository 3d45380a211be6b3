/*
 * Describes an image resource and its height and width, each given as a Dimension, and passes it
 * through a Parcel. Both axes default to Fixed(74), and the secondary constructors apply one size
 * or Dimension to both axes. writeToParcel and CREATOR must use the same field order: resId, then
 * height, then width.
 */
package com.zenrolio.foundation.android.userinteraction.subscription.model

import android.os.Parcel
import android.os.Parcelable

data class AppImage(
    val resId: Int,
    val height: Dimension = Dimension.Fixed(74),
    val width: Dimension = Dimension.Fixed(74)
) : Parcelable {

    /**
     * For example, AppImage(id, 40) becomes Fixed(40) for both height and width by way of the
     * Dimension constructor below.
     */
    constructor(resId: Int, size: Int) : this(resId, Dimension.Fixed(size))

    constructor(resId: Int, dimension: Dimension) : this(resId, height = dimension, width = dimension)

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(resId)
        // Each Dimension is written as a nested parcelable so that its own subtype's CREATOR
        // rebuilds it on read.
        dest.writeParcelable(height, flags)
        dest.writeParcelable(width, flags)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AppImage> {

            // Fields are read in write order, and !! throws if a null Dimension comes back.
            override fun createFromParcel(parcel: Parcel): AppImage = AppImage(
                resId = parcel.readInt(),
                height = parcel.readParcelable<Dimension>(AppImage::class.java.classLoader)!!,
                width = parcel.readParcelable<Dimension>(AppImage::class.java.classLoader)!!
            )

            override fun newArray(size: Int): Array<AppImage?> = arrayOfNulls(size)
        }
    }
}
