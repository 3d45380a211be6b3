/*
 * Stage holding a title string resource and an optional TextValue message, parcelled as the int
 * followed by the message.
 */
package com.zenrolio.foundation.android.userinteraction.feedback

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.StringRes
import com.zenrolio.foundation.android.userinteraction.TextValue

class IssueStage(
    @StringRes val stageTitleRes: Int,
    val message: TextValue? = null
) : TitledStage(stageTitleRes) {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(stageTitleRes)
        // writeParcelable accepts null, so a missing message round-trips to null. The reader
        // passes a class loader so the TextValue class can be resolved.
        parcel.writeParcelable(message, flags)
    }

    companion object CREATOR : Parcelable.Creator<IssueStage> {
        override fun createFromParcel(parcel: Parcel): IssueStage {
            return IssueStage(parcel.readInt(), parcel.readParcelable(IssueStage::class.java.classLoader))
        }

        override fun newArray(size: Int): Array<IssueStage?> {
            return arrayOfNulls(size)
        }
    }
}
