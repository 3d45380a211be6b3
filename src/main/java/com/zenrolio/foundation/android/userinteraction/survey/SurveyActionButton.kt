/*
 * Holds only a string resource id for a survey button label and parcels it as a single int. The id
 * travels through the parcel, not the text it names.
 */
package com.zenrolio.foundation.android.userinteraction.survey

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.StringRes

data class SurveyActionButton(
    @StringRes val textResId: Int
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(textResId)
    }

    class SurveyActionButtonCreator : Parcelable.Creator<SurveyActionButton> {
        override fun createFromParcel(parcel: Parcel): SurveyActionButton {
            // Reads back the one int that writeToParcel wrote. Nothing checks that it names a
            // valid string resource.
            return SurveyActionButton(parcel.readInt())
        }

        override fun newArray(size: Int): Array<SurveyActionButton?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SurveyActionButton> = SurveyActionButtonCreator()
    }
}
