/*
 * Stage made of a title string resource only; it is parcelled as that one int, and CREATOR reads
 * it back in the same position.
 */
package com.zenrolio.foundation.android.userinteraction.feedback

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.StringRes

class InputStage(
    @StringRes val stageTitleRes: Int
) : TitledStage(stageTitleRes) {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(stageTitleRes)
    }

    companion object CREATOR : Parcelable.Creator<InputStage> {
        override fun createFromParcel(parcel: Parcel) = InputStage(parcel.readInt())

        override fun newArray(size: Int) = arrayOfNulls<InputStage>(size)
    }
}
