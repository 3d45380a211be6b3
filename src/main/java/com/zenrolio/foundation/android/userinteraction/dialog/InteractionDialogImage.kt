/*
 * Wraps a drawable resource id so a dialog config can carry an image through a Parcel, writing and
 * reading that single int.
 */
package com.zenrolio.foundation.android.userinteraction.dialog

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.DrawableRes

@ConsistentCopyVisibility
data class InteractionDialogImage internal constructor(@DrawableRes val resId: Int) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(resId)
    }

    class ImageCreator : Parcelable.Creator<InteractionDialogImage> {
        override fun createFromParcel(source: Parcel): InteractionDialogImage {
            return InteractionDialogImage(source.readInt())
        }

        override fun newArray(size: Int) = arrayOfNulls<InteractionDialogImage>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InteractionDialogImage> = ImageCreator()
    }
}
