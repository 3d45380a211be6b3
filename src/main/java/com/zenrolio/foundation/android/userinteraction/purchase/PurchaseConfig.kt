/*
 * Holds the settings for a purchase screen as an immutable value that Android can pass between
 * components as a Parcel. The primary constructor builds it directly. writeToParcel flattens the
 * fields in a fixed order, and the private Parcel constructor, reached through CREATOR, reads them
 * back in that same order, so the two must always be edited together. equals and hashCode each
 * cover all thirteen properties, so two configs compare equal only when every field matches.
 */
package com.zenrolio.foundation.android.userinteraction.purchase

import android.os.Parcel
import android.os.Parcelable
import com.zenrolio.foundation.applicationmanagement.market.Product

public data class PurchaseConfig(
    val product: Product,
    val appName: Int,
    val featureTitle: String,
    val featureSummary: String,
    val supportSummary: String,
    val placement: String,
    val theme: Int,
    val noInternetDialogTheme: Int,
    val isDarkTheme: Boolean?,
    val isVibrationEnabled: Boolean?,
    val isSoundEnabled: Boolean?,
    val offering: String?,
    val forcePortraitOrientation: Boolean
) : Parcelable {

    /**
     * Each read must line up with the matching write in writeToParcel. For each nullable boolean
     * it reads a flag int and, only when the flag is non-zero, a second int for the value. The !!
     * calls throw if product or one of the four non-null strings comes back null, for example when
     * the parcel was laid out differently.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readParcelable(PurchaseConfig::class.java.classLoader)!!,
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        parcel.readString(),
        forcePortraitOrientation = parcel.readInt() != 0
    )

    /**
     * Checks the properties in declaration order and returns false at the first mismatch. Nullable
     * fields count as equal when both are null.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || this::class != other::class) return false
        other as PurchaseConfig
        if (product != other.product) return false
        if (appName != other.appName) return false
        if (featureTitle != other.featureTitle) return false
        if (featureSummary != other.featureSummary) return false
        if (supportSummary != other.supportSummary) return false
        if (placement != other.placement) return false
        if (theme != other.theme) return false
        if (noInternetDialogTheme != other.noInternetDialogTheme) return false
        if (isDarkTheme != other.isDarkTheme) return false
        if (isVibrationEnabled != other.isVibrationEnabled) return false
        if (isSoundEnabled != other.isSoundEnabled) return false
        if (offering != other.offering) return false
        if (forcePortraitOrientation != other.forcePortraitOrientation) return false
        return true
    }

    /**
     * Folds every property into one value by multiplying by 31 before each addition, with null
     * nullable fields adding 0. Configs that are equal under equals therefore hash alike, and any
     * overflow simply wraps.
     */
    override fun hashCode(): Int {
        var result = product.hashCode()
        result = 31 * result + appName
        result = 31 * result + featureTitle.hashCode()
        result = 31 * result + featureSummary.hashCode()
        result = 31 * result + supportSummary.hashCode()
        result = 31 * result + placement.hashCode()
        result = 31 * result + theme
        result = 31 * result + noInternetDialogTheme
        result = 31 * result + (isDarkTheme?.hashCode() ?: 0)
        result = 31 * result + (isVibrationEnabled?.hashCode() ?: 0)
        result = 31 * result + (isSoundEnabled?.hashCode() ?: 0)
        result = 31 * result + (offering?.hashCode() ?: 0)
        result = 31 * result + (forcePortraitOrientation.hashCode())
        return result
    }

    /**
     * Reports no special content flags for this object.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order here defines the layout that the private constructor expects. For example,
     * isDarkTheme = false writes 1 then 0, while null writes a single 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(product, flags)
        dest.writeInt(appName)
        dest.writeString(featureTitle)
        dest.writeString(featureSummary)
        dest.writeString(supportSummary)
        dest.writeString(placement)
        dest.writeInt(theme)
        dest.writeInt(noInternetDialogTheme)
        // Nullable booleans: presence flag, then the value
        if (isDarkTheme == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (isDarkTheme) 1 else 0)
        }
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
        // writeString accepts null and readString gives it back, so offering needs no separate
        // presence flag.
        dest.writeString(offering)
        dest.writeInt(if (forcePortraitOrientation) 1 else 0)
    }

    /**
     * Takes product and appName up front and offers mutable defaults for the title, placement,
     * both theme style ids and the dark-theme flag.
     */
    public class PurchaseConfigBuilder(
        val product: Product,
        val appName: Int
    ) {
        var featureTitle: String = ""
        var placement: String = ""
        var theme: Int = 2132083489
        var noInternetDialogTheme: Int = 2132083393
        var isDarkTheme: Boolean? = null
    }

    public companion object {

        @JvmField
        public val CREATOR: Parcelable.Creator<PurchaseConfig> =

            object : Parcelable.Creator<PurchaseConfig> {
                override fun createFromParcel(parcel: Parcel): PurchaseConfig {
                    return PurchaseConfig(parcel)
                }

                // Returns an array of the requested size filled with nulls, for the framework to
                // populate.
                override fun newArray(size: Int): Array<PurchaseConfig?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
