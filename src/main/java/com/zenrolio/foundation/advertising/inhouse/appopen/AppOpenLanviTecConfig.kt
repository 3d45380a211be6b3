/*
 * Makes the promoted app Parcelable so it can travel as an intent extra. Only the constant's name
 * is written, and reading looks that name up again.
 */
package com.zenrolio.foundation.advertising.inhouse.appopen

import android.os.Parcel
import android.os.Parcelable

internal data class AppOpenLanviTecConfig(
    val app: LanviTecAppOpenApp
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(app.name)
    }

    companion object CREATOR : Parcelable.Creator<AppOpenLanviTecConfig> {
        override fun createFromParcel(parcel: Parcel): AppOpenLanviTecConfig {
            // This throws if the parcel holds null or a name that does not match any
            // LanviTecAppOpenApp constant.
            return AppOpenLanviTecConfig(
                LanviTecAppOpenApp.valueOf(parcel.readString()!!)
            )
        }

        override fun newArray(size: Int): Array<AppOpenLanviTecConfig?> {
            return arrayOfNulls(size)
        }
    }
}
