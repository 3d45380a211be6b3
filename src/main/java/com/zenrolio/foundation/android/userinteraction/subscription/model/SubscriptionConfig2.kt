/*
 * Gathers subscription settings: a type, style resources for the main theme and two dialogs,
 * placement and analytics strings, flags for dark theme, vibration and sound, and an optional
 * offering. It is Parcelable, and withPlacement makes a copy that differs only in its placement.
 */
package com.zenrolio.foundation.android.userinteraction.subscription.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.StyleRes

data class SubscriptionConfig2(
    val type: SubscriptionType2,
    @StyleRes
    val theme: Int,
    val placement: String,
    val analyticsType: String,
    @StyleRes
    val noInternetDialogTheme: Int,
    @StyleRes
    val interactionDialogTheme: Int,
    val darkTheme: Boolean,
    val vibrationEnabled: Boolean,
    val soundEnabled: Boolean,
    val offering: String?
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) = out.run {
        writeParcelable(type, flags)
        writeInt(theme)
        writeString(placement)
        writeString(analyticsType)
        writeInt(noInternetDialogTheme)
        writeInt(interactionDialogTheme)
        // Each flag is stored as 1 or 0. CREATOR turns any nonzero int back into true, so 1 gives
        // true and 0 gives false.
        writeInt(if (darkTheme) 1 else 0)
        writeInt(if (vibrationEnabled) 1 else 0)
        writeInt(if (soundEnabled) 1 else 0)
        // offering is the only nullable field. writeString accepts null and readString returns it,
        // so CREATOR reads this field without !!.
        writeString(offering)
    }

    companion object {

        @JvmStatic
        fun withPlacement(config: SubscriptionConfig2, placement: String) = with(config) {
            SubscriptionConfig2(
                type,
                theme,
                placement,
                analyticsType,
                noInternetDialogTheme,
                interactionDialogTheme,
                darkTheme,
                vibrationEnabled,
                soundEnabled,
                offering
            )
        }

        @JvmField
        val CREATOR: Parcelable.Creator<SubscriptionConfig2> = object : Parcelable.Creator<SubscriptionConfig2> {
            override fun createFromParcel(source: Parcel) = SubscriptionConfig2(
                source.readParcelable(SubscriptionType2::class.java.classLoader)!!,
                source.readInt(),
                source.readString()!!,
                source.readString()!!,
                source.readInt(),
                source.readInt(),
                source.readInt() != 0,
                source.readInt() != 0,
                source.readInt() != 0,
                source.readString()
            )

            override fun newArray(size: Int) = arrayOfNulls<SubscriptionConfig2>(size)
        }
    }
}
