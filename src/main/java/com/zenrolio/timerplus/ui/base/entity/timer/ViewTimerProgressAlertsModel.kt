/*
 * Records which progress alerts are switched on for a timer and moves them through a Parcel as
 * four ints, one per flag, in declaration order. ViewTimerModel writes and reads these ints inline
 * inside its own parcel. Adding or reordering a field here therefore shifts every value that
 * follows in the timer's parcel.
 */
package com.zenrolio.timerplus.ui.base.entity.timer

import android.os.Parcel
import android.os.Parcelable

data class ViewTimerProgressAlertsModel(
    val isRoundsEnabled: Boolean,
    val isHalfEnabled: Boolean,
    val isQuartersEnabled: Boolean,
    val isLastSecondsEnabled: Boolean,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (isRoundsEnabled) 1 else 0)
        parcel.writeInt(if (isHalfEnabled) 1 else 0)
        parcel.writeInt(if (isQuartersEnabled) 1 else 0)
        parcel.writeInt(if (isLastSecondsEnabled) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ViewTimerProgressAlertsModel> {
        override fun createFromParcel(parcel: Parcel): ViewTimerProgressAlertsModel {
            return ViewTimerProgressAlertsModel(
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<ViewTimerProgressAlertsModel?> {
            return arrayOfNulls(size)
        }
    }
}
