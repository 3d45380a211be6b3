package com.zenrolio.foundation.android.userinteraction.survey

import android.os.Parcel
import android.os.Parcelable

/**
 * When the survey is offered: the session counts and the day counts at which it is shown (one entry
 * per showing, as in the rating prompt's algorithm params), after a number of sessions to skip first.
 */
data class SurveyAlgorithmConfig(
    val sessionThresholds: List<Int>,
    val dayThresholds: List<Int>,
    val skippedSessions: Int
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeIntArray(sessionThresholds.toIntArray())
        dest.writeIntArray(dayThresholds.toIntArray())
        dest.writeInt(skippedSessions)
    }

    class SurveyAlgorithmConfigCreator : Parcelable.Creator<SurveyAlgorithmConfig> {
        override fun createFromParcel(parcel: Parcel) = SurveyAlgorithmConfig(
            parcel.createIntArray()!!.toList(),
            parcel.createIntArray()!!.toList(),
            parcel.readInt()
        )

        override fun newArray(size: Int): Array<SurveyAlgorithmConfig?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SurveyAlgorithmConfig> = SurveyAlgorithmConfigCreator()
    }
}
