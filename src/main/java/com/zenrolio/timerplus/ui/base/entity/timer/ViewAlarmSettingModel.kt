/*
 * Carries a timer's alarm options (sound, vibration, duration, loop, crescendo, sound location and
 * display name) across Android components by flattening them into a Parcel and rebuilding them.
 * writeToParcel and createFromParcel must keep the same field order, because Parcel values are
 * read back by position, with no keys.
 */
package com.zenrolio.timerplus.ui.base.entity.timer

import android.os.Parcel
import android.os.Parcelable

data class ViewAlarmSettingModel(
    val isSoundEnabled: Boolean,
    val isVibrationEnabled: Boolean,
    val alarmDuration: Long,
    val isLoopEnabled: Boolean,
    val isCrescendoEnabled: Boolean,
    val alarmUri: String?,
    val alarmName: String,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Booleans are written as the ints 1 or 0, and createFromParcel reads any non-zero int as
        // true.
        parcel.writeInt(if (isSoundEnabled) 1 else 0)
        parcel.writeInt(if (isVibrationEnabled) 1 else 0)
        parcel.writeLong(alarmDuration)
        parcel.writeInt(if (isLoopEnabled) 1 else 0)
        parcel.writeInt(if (isCrescendoEnabled) 1 else 0)
        // alarmUri may be null, and writeString accepts null. alarmName is read back with !!, so a
        // null in that slot throws on the reading side.
        parcel.writeString(alarmUri)
        parcel.writeString(alarmName)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ViewAlarmSettingModel> {
        override fun createFromParcel(parcel: Parcel): ViewAlarmSettingModel {
            return ViewAlarmSettingModel(
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readLong(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<ViewAlarmSettingModel?> {
            return arrayOfNulls(size)
        }
    }
}
