/*
 * Bundles the settings for a rating prompt into one Parcelable value: the store intent, style,
 * optional purchase settings, email parameters, display flags, algorithm thresholds and rating
 * levels. writeToParcel writes every property in a fixed order and hands the nested
 * PurchaseConfig, EmpowerRatingAlgorithmParams and RatingLevelsConfig to their own writeToParcel.
 * The private constructor mirrors that order, reading each nested value through its CREATOR, so
 * any added or moved field must change in both places. equals and hashCode cover all the
 * properties.
 */
package com.zenrolio.foundation.android.userinteraction.rating

import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.StringRes
import androidx.annotation.StyleRes
import com.zenrolio.foundation.android.userinteraction.purchase.PurchaseConfig

public data class RatingConfig(
    val storeIntent: Intent,
    @StyleRes val styleResId: Int,
    val purchaseInput: PurchaseConfig?,
    val showAlways: Boolean,
    val emailParams: List<String>,
    val minRatingToRedirectToStore: Int,
    val fiveStarOnly: Boolean,
    val isDarkTheme: Boolean?,
    val forcePortraitOrientation: Boolean,
    val isVibrationEnabled: Boolean?,
    val isSoundEnabled: Boolean?,
    val openEmailDirectly: Boolean,
    val persistenceScope: String?,
    val bottomSheetLayout: Boolean,
    val algorithmParams: EmpowerRatingAlgorithmParams,
    val startOnThirdSession: Boolean,
    val showCloseButton: Boolean,
    val showImage: Boolean,
    val showDescription: Boolean,
    val showTip: Boolean,
    val ratingLevelsConfig: RatingLevelsConfig,
    @StringRes val secondaryButtonTextResId: Int
) : Parcelable {

    /**
     * Only storeIntent is written with writeParcelable, so only it is read with readParcelable,
     * using this class's loader to resolve the class. The nested objects are written inline with
     * no class name in front, so they are read by calling their CREATOR directly. purchaseInput is
     * preceded by a flag int, where 0 means null and skips the nested read entirely.
     * createStringArrayList returns null only if the list was written as null, which the !! then
     * rejects.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readParcelable(RatingConfig::class.java.classLoader)!!,
        parcel.readInt(),
        if (parcel.readInt() == 0) null else PurchaseConfig.CREATOR.createFromParcel(parcel),
        parcel.readInt() != 0,
        parcel.createStringArrayList()!!,
        parcel.readInt(),
        parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readString(),
        parcel.readInt() != 0,
        EmpowerRatingAlgorithmParams.CREATOR.createFromParcel(parcel),
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        RatingLevelsConfig.CREATOR.createFromParcel(parcel),
        parcel.readInt()
    )

    /**
     * Compares the properties in declaration order and stops at the first difference. emailParams
     * compares element by element, and the nested configs use their own equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as RatingConfig
        if (storeIntent != other.storeIntent) return false
        if (styleResId != other.styleResId) return false
        if (purchaseInput != other.purchaseInput) return false
        if (showAlways != other.showAlways) return false
        if (emailParams != other.emailParams) return false
        if (minRatingToRedirectToStore != other.minRatingToRedirectToStore) return false
        if (fiveStarOnly != other.fiveStarOnly) return false
        if (isDarkTheme != other.isDarkTheme) return false
        if (forcePortraitOrientation != other.forcePortraitOrientation) return false
        if (isVibrationEnabled != other.isVibrationEnabled) return false
        if (isSoundEnabled != other.isSoundEnabled) return false
        if (openEmailDirectly != other.openEmailDirectly) return false
        if (persistenceScope != other.persistenceScope) return false
        if (bottomSheetLayout != other.bottomSheetLayout) return false
        if (algorithmParams != other.algorithmParams) return false
        if (startOnThirdSession != other.startOnThirdSession) return false
        if (showCloseButton != other.showCloseButton) return false
        if (showImage != other.showImage) return false
        if (showDescription != other.showDescription) return false
        if (showTip != other.showTip) return false
        if (ratingLevelsConfig != other.ratingLevelsConfig) return false
        return secondaryButtonTextResId == other.secondaryButtonTextResId
    }

    /**
     * Booleans contribute their JVM hash of 1231 for true or 1237 for false, and null nullable
     * fields contribute 0. Each step multiplies by 31, wrapping on overflow.
     */
    override fun hashCode(): Int {
        var result = storeIntent.hashCode()
        result = 31 * result + styleResId
        result = 31 * result + (purchaseInput?.hashCode() ?: 0)
        result = 31 * result + showAlways.hashCode()
        result = 31 * result + emailParams.hashCode()
        result = 31 * result + minRatingToRedirectToStore
        result = 31 * result + fiveStarOnly.hashCode()
        result = 31 * result + (isDarkTheme?.hashCode() ?: 0)
        result = 31 * result + forcePortraitOrientation.hashCode()
        result = 31 * result + (isVibrationEnabled?.hashCode() ?: 0)
        result = 31 * result + (isSoundEnabled?.hashCode() ?: 0)
        result = 31 * result + openEmailDirectly.hashCode()
        result = 31 * result + (persistenceScope?.hashCode() ?: 0)
        result = 31 * result + bottomSheetLayout.hashCode()
        result = 31 * result + algorithmParams.hashCode()
        result = 31 * result + startOnThirdSession.hashCode()
        result = 31 * result + showCloseButton.hashCode()
        result = 31 * result + showImage.hashCode()
        result = 31 * result + showDescription.hashCode()
        result = 31 * result + showTip.hashCode()
        result = 31 * result + ratingLevelsConfig.hashCode()
        result = 31 * result + secondaryButtonTextResId
        return result
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Any change here has to be mirrored in the private constructor. For example, a null
     * purchaseInput writes a single 0, while a present one writes 1 followed by all of
     * PurchaseConfig's fields inline.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(storeIntent, flags)
        dest.writeInt(styleResId)
        if (purchaseInput == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            purchaseInput.writeToParcel(dest, flags)
        }
        dest.writeInt(if (showAlways) 1 else 0)
        // This is read back by createStringArrayList, so after unparcelling emailParams is an
        // ArrayList holding the same strings.
        dest.writeStringList(emailParams)
        dest.writeInt(minRatingToRedirectToStore)
        dest.writeInt(if (fiveStarOnly) 1 else 0)
        // Nullable booleans: presence flag, then the value
        if (isDarkTheme == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (isDarkTheme) 1 else 0)
        }
        dest.writeInt(if (forcePortraitOrientation) 1 else 0)
        if (isVibrationEnabled == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (isVibrationEnabled) 1 else 0)
        }
        if (isSoundEnabled == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (isSoundEnabled) 1 else 0)
        }
        dest.writeInt(if (openEmailDirectly) 1 else 0)
        // writeString handles null here, so persistenceScope needs no presence flag.
        dest.writeString(persistenceScope)
        dest.writeInt(if (bottomSheetLayout) 1 else 0)
        // Writes four ints in place, which EmpowerRatingAlgorithmParams.CREATOR reads back in the
        // same position.
        algorithmParams.writeToParcel(dest, flags)
        dest.writeInt(if (startOnThirdSession) 1 else 0)
        dest.writeInt(if (showCloseButton) 1 else 0)
        dest.writeInt(if (showImage) 1 else 0)
        dest.writeInt(if (showDescription) 1 else 0)
        dest.writeInt(if (showTip) 1 else 0)
        // Written inline, this must stay just before secondaryButtonTextResId so that
        // RatingLevelsConfig.CREATOR reads from the right spot.
        ratingLevelsConfig.writeToParcel(dest, flags)
        dest.writeInt(secondaryButtonTextResId)
    }

    /**
     * Takes the store intent and holds defaults. The var fields can be changed, while the val
     * fields stay fixed: no email parameters, a minimum redirect rating of 5, close button, image
     * and description shown, tip hidden, algorithm thresholds of 30 each, and
     * RatingLevelsConfig.DEFAULT.
     */
    public class RatingConfigBuilder(val storeIntent: Intent) {
        var purchaseInput: PurchaseConfig? = null
        var isDarkTheme: Boolean? = null
        var persistenceScope: String? = null
        var forcePortraitOrientation: Boolean = false
        val emailParams: List<String> = emptyList()
        var styleResId: Int = 2132083497
        var startOnThirdSession: Boolean = false
        val showTip: Boolean = false
        val minRatingToRedirectToStore: Int = 5
        val algorithmParams = EmpowerRatingAlgorithmParams()
        val showCloseButton: Boolean = true
        val showImage: Boolean = true
        val showDescription: Boolean = true
        val ratingLevelsConfig: RatingLevelsConfig = RatingLevelsConfig.DEFAULT
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<RatingConfig> =

            object : Parcelable.Creator<RatingConfig> {
                override fun createFromParcel(parcel: Parcel): RatingConfig {
                    return RatingConfig(parcel)
                }

                override fun newArray(size: Int): Array<RatingConfig?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
