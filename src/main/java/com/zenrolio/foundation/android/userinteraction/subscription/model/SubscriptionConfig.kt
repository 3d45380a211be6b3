/*
 * Holds the settings for a subscription screen and passes them between Android components as a
 * Parcelable. The nested builder takes a placement and a subscription type and starts from fixed
 * style resource defaults. It derives the analytics label from the type. The config it builds
 * always has a null paywall customization, vibration, sound and offering. Writing and reading must
 * walk the fields in the same order, and each nullable boolean is stored as a presence int
 * followed by a value int.
 */
package com.zenrolio.foundation.android.userinteraction.subscription.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.StyleRes

data class SubscriptionConfig(
    val type: SubscriptionType,
    @StyleRes val theme: Int,
    val placement: String,
    val paywallCustomization: String?,
    val analyticsType: String,
    @StyleRes val noInternetDialogTheme: Int,
    @StyleRes val interactionDialogTheme: Int,
    val darkTheme: Boolean?,
    val vibrationEnabled: Boolean?,
    val soundEnabled: Boolean?,
    val offering: String?,
    val forcePortraitOrientation: Boolean,
) : Parcelable {
    /**
     * Mutable helper. The theme fields can be changed directly or through the no-argument setters
     * before build, and later changes do not affect configs already built.
     */
    class SubscriptionConfigBuilder(val placement: String, val type: SubscriptionType) {
        @StyleRes
        var theme = 2132083509

        @StyleRes
        var noInternetDialogTheme = 2132083393

        @StyleRes
        var interactionDialogTheme = 2132083407

        /**
         * Computed once at construction. A Standard type with at least one review gives
         * "base_review", while null or empty reviews give "base".
         */
        val analyticsType = when (type) {
            is SubscriptionType.Standard ->
                if (type.reviews?.isNotEmpty() == true) {
                    "base_review"
                } else {
                    "base"
                }
            is SubscriptionType.Discount -> "discounts"
            is SubscriptionType.WinBack -> "win_back"
        }

        val forcePortraitOrientation = true

        /**
         * Can only be changed through setDarkTheme and stays null unless set.
         */
        private var darkTheme: Boolean? = null

        /**
         * Captures the builder's current values; paywallCustomization, vibrationEnabled,
         * soundEnabled and offering are always null here.
         */
        fun build() =
            SubscriptionConfig(
                type,
                theme,
                placement,
                null,
                analyticsType,
                noInternetDialogTheme,
                interactionDialogTheme,
                darkTheme,
                null,
                null,
                null,
                forcePortraitOrientation,
            )

        fun setDarkTheme(darkTheme: Boolean?) {
            this.darkTheme = darkTheme
        }

        /**
         * Each of these setters switches its field to a second fixed style resource; no other
         * value can be passed through them.
         */
        fun setTheme() {
            theme = 2132083528
        }

        fun setNoInternetDialogTheme() {
            noInternetDialogTheme = 2132083521
        }

        fun setInteractionDialogTheme() {
            interactionDialogTheme = 2132083522
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SubscriptionConfig> = SubscriptionConfigCreator()

        /**
         * This extension is declared in the companion, so callers must import it. It returns a new
         * instance and leaves the receiver unchanged.
         */
        fun SubscriptionConfig.withPlacement(placement: String): SubscriptionConfig {
            return copy(placement = placement)
        }
    }

    override fun describeContents(): Int = 0

    /**
     * The field order here is the format that SubscriptionConfigCreator reads back. Adding or
     * reordering a field needs the same change there, or every later value is read from the wrong
     * slot.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(type, flags)
        dest.writeInt(theme)
        dest.writeString(placement)
        dest.writeString(paywallCustomization)
        dest.writeString(analyticsType)
        dest.writeInt(noInternetDialogTheme)
        dest.writeInt(interactionDialogTheme)
        // Nullable booleans: a presence flag followed by the value
        when (val darkTheme = this.darkTheme) {
            null -> dest.writeInt(0)
            else -> {
                dest.writeInt(1)
                dest.writeInt(if (darkTheme) 1 else 0)
            }
        }
        when (val vibration = this.vibrationEnabled) {
            null -> dest.writeInt(0)
            else -> {
                dest.writeInt(1)
                dest.writeInt(if (vibration) 1 else 0)
            }
        }
        when (val sound = this.soundEnabled) {
            null -> dest.writeInt(0)
            else -> {
                dest.writeInt(1)
                dest.writeInt(if (sound) 1 else 0)
            }
        }
        dest.writeString(offering)
        dest.writeInt(if (forcePortraitOrientation) 1 else 0)
    }

    class SubscriptionConfigCreator : Parcelable.Creator<SubscriptionConfig> {
        /**
         * placement and analyticsType are forced non-null with !!, so a parcel holding null there
         * throws here. A presence flag of 0 yields null and skips the value read.
         */
        override fun createFromParcel(parcel: Parcel) =
            SubscriptionConfig(
                parcel.readParcelable<SubscriptionType>(
                    SubscriptionConfig::class.java.classLoader,
                )!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                when (parcel.readInt()) {
                    0 -> null
                    else -> parcel.readInt() != 0
                },
                when (parcel.readInt()) {
                    0 -> null
                    else -> parcel.readInt() != 0
                },
                when (parcel.readInt()) {
                    0 -> null
                    else -> parcel.readInt() != 0
                },
                parcel.readString(),
                parcel.readInt() != 0,
            )

        override fun newArray(size: Int) = arrayOfNulls<SubscriptionConfig>(size)
    }
}
