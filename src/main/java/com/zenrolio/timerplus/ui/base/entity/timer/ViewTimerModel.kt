/*
 * Packs one timer's full view state into a Parcel and rebuilds it. That state includes the nested
 * progress-alert settings and the optional alarm settings. The nested models write straight into
 * the same Parcel instead of being written as separate parcelables, so the outer writer and the
 * CREATOR must call them at the same position. Enum fields travel as their constant names and are
 * mapped back with valueOf, which throws IllegalArgumentException for a name that has no matching
 * constant.
 */
package com.zenrolio.timerplus.ui.base.entity.timer

import android.os.Parcel
import android.os.Parcelable
import app.timer5.ColorLabel2 as ColorLabel
import app.timer5.TimerState
import app.timer5.TimerType

data class ViewTimerModel(
    val id: Int,
    val name: String,
    val elapsedTime: Long,
    val lastStartTime: Long,
    val length: Long,
    val state: TimerState,
    val colorLabel: ColorLabel,
    val extraLength: Long,
    val warmUpLength: Long,
    val cooldownLength: Long,
    val restLength: Long,
    val rounds: Int,
    val type: TimerType,
    val orderIndex: Int,
    val progressAlerts: ViewTimerProgressAlertsModel,
    val alarmSettings: ViewAlarmSettingModel?,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
        parcel.writeLong(elapsedTime)
        parcel.writeLong(lastStartTime)
        parcel.writeLong(length)
        // The enum is stored by name rather than by ordinal, so reordering the TimerState
        // constants does not change what is read back.
        parcel.writeString(state.name)
        parcel.writeString(colorLabel.name)
        parcel.writeLong(extraLength)
        parcel.writeLong(warmUpLength)
        parcel.writeLong(cooldownLength)
        parcel.writeLong(restLength)
        parcel.writeInt(rounds)
        parcel.writeString(type.name)
        parcel.writeInt(orderIndex)
        // No length or marker comes before the nested alerts. Their four ints sit inline between
        // orderIndex and the alarm presence flag.
        progressAlerts.writeToParcel(parcel, flags)
        // A presence int comes before the optional alarm settings. 0 means null and nothing more
        // follows; 1 means the alarm model's seven values follow.
        if (alarmSettings == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            alarmSettings.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ViewTimerModel> {
        /**
         * Reads in exactly the order writeToParcel wrote. For example, the int read right after
         * the four alert ints decides whether ViewAlarmSettingModel.createFromParcel runs.
         */
        override fun createFromParcel(parcel: Parcel): ViewTimerModel {
            return ViewTimerModel(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readLong(),
                parcel.readLong(),
                TimerState.valueOf(parcel.readString()!!),
                ColorLabel.valueOf(parcel.readString()!!),
                parcel.readLong(),
                parcel.readLong(),
                parcel.readLong(),
                parcel.readLong(),
                parcel.readInt(),
                TimerType.valueOf(parcel.readString()!!),
                parcel.readInt(),
                ViewTimerProgressAlertsModel.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else ViewAlarmSettingModel.createFromParcel(parcel),
            )
        }

        override fun newArray(size: Int): Array<ViewTimerModel?> {
            return arrayOfNulls(size)
        }
    }
}
