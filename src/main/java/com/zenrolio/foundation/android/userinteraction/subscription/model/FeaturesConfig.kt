/*
 * Parcels a Features value together with an orientation, writing the features with their class
 * name so either Static or Dynamic is restored, then the orientation as its enum name.
 */
package com.zenrolio.foundation.android.userinteraction.subscription.model

import subscription.Orientation
import android.os.Parcel
import android.os.Parcelable

data class FeaturesConfig(
    val features: Features,
    val orientation: Orientation = Orientation.VERTICAL
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FeaturesConfig> = FeaturesConfigCreator()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(features, flags)
        // Orientation is stored by name, so renaming an Orientation constant makes valueOf throw
        // when reading parcels written before the rename.
        dest.writeString(orientation.name)
    }

    class FeaturesConfigCreator : Parcelable.Creator<FeaturesConfig> {
        override fun createFromParcel(parcel: Parcel): FeaturesConfig {
            return FeaturesConfig(
                parcel.readParcelable(FeaturesConfig::class.java.classLoader)!!,
                Orientation.valueOf(parcel.readString()!!)
            )
        }

        override fun newArray(size: Int): Array<FeaturesConfig?> {
            return arrayOfNulls(size)
        }
    }
}
