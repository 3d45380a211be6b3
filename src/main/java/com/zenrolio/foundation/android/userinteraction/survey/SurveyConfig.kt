/*
 * Holds the settings for one survey dialog and flattens them into an Android Parcel so they can be
 * handed between components. writeToParcel emits the fields in a fixed sequence and
 * ParcelCreator.createFromParcel reads them back in exactly that sequence, so the two must always
 * be changed together. The optional booleans and the optional postpone button are preceded by an
 * int presence marker. Nested values delegate to their own writeToParcel or CREATOR.
 */
package com.zenrolio.foundation.android.userinteraction.survey

import android.os.Parcel
import android.os.Parcelable

data class SurveyConfig(
    val surveyName: String,
    val darkTheme: Boolean? = null,
    val vibrationEnabled: Boolean? = null,
    val soundEnabled: Boolean? = null,
    val question: Question,
    val continueButton: SurveyActionButton = SurveyActionButton(R.string.rate_dialog_button_continue),
    val postponeButton: SurveyActionButton? = SurveyActionButton(R.string.rate_dialog_button_later),
    val style: Int = R.style.Zenrolio_RateDialog_Vertical,
    val helpLabelVisible: Boolean = true,
    val surveyAlgorithmConfig: SurveyAlgorithmConfig = SurveyAlgorithmConfig(
        listOf(2 + 5, 6 + 9, 10 + 15),
        listOf(2 + 5, 6 + 9, 10 + 15),
        0
    ),
    val forcePortraitOrientation: Boolean = true
) : Parcelable {
    class ParcelCreator : Parcelable.Creator<SurveyConfig> {
        override fun createFromParcel(parcel: Parcel): SurveyConfig {
            // Each readInt pairs with one writeInt in writeToParcel. For a nullable boolean, the
            // first read is the presence marker, and a second read for the value happens only when
            // the marker is non-zero. For example, stored ints [1, 0] yield false, while a lone
            // [0] yields null and consumes just one int.
            return SurveyConfig(
                surveyName = parcel.readString()!!,
                darkTheme = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                vibrationEnabled = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                soundEnabled = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                question = parcel.readParcelable(SurveyConfig::class.java.classLoader)!!,
                continueButton = SurveyActionButton.CREATOR.createFromParcel(parcel),
                postponeButton = if (parcel.readInt() == 0) null else SurveyActionButton.CREATOR.createFromParcel(parcel),
                style = parcel.readInt(),
                helpLabelVisible = parcel.readInt() != 0,
                surveyAlgorithmConfig = SurveyAlgorithmConfig.CREATOR.createFromParcel(parcel),
                forcePortraitOrientation = parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<SurveyConfig?> = arrayOfNulls(size)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(surveyName)
        // Nullable booleans: presence marker followed by the value
        if (darkTheme == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (darkTheme) 1 else 0)
        }
        if (vibrationEnabled == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (vibrationEnabled) 1 else 0)
        }
        if (soundEnabled == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (soundEnabled) 1 else 0)
        }
        // writeParcelable records the object's class along with its data, which lets
        // readParcelable rebuild question on the read side using the supplied class loader.
        dest.writeParcelable(question, flags)
        continueButton.writeToParcel(dest, flags)
        // The marker lets createFromParcel skip the button's fields entirely when postponeButton
        // is null. In that case the safe call below writes nothing.
        dest.writeInt(if (postponeButton == null) 0 else 1)
        postponeButton?.writeToParcel(dest, flags)
        dest.writeInt(style)
        dest.writeInt(if (helpLabelVisible) 1 else 0)
        surveyAlgorithmConfig.writeToParcel(dest, flags)
        dest.writeInt(if (forcePortraitOrientation) 1 else 0)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = ParcelCreator()
    }
}
