/*
 * Holds the immutable settings for a purchase flow. These are the product, an app name resource,
 * feature and support texts, a placement string, a theme style id and three flags for dark theme,
 * vibration and sound. The eight shorter constructors fill the trailing arguments with defaults
 * and delegate to the full one. equals, hashCode and toString cover all ten fields. writeToParcel
 * and ParcelCreator move the fields through a Parcel in one fixed order, so a new field has to be
 * added to all of these places together.
 */
package com.zenrolio.foundation.android.userinteraction.purchase;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenrolio.foundation.applicationmanagement.market.Product;
import com.zenrolio.timerplus.R;

import hashing.HashUtils;

import mi.x_2;

import strings.ConfigStringBuilders;

/**
 * An object representing the purchase flow configuration.
 */
public final class PurchaseFlowConfig implements Parcelable {
    /**
     * The platform uses this to rebuild instances from a Parcel; it reads the fields in the same
     * order that writeToParcel writes them.
     */
    public static final Parcelable.Creator<PurchaseFlowConfig> CREATOR = new ParcelCreator();

    public final Product product;
    /** App name string resource. */
    public final int appName;
    /**
     * These are free text fields; the shorter constructors set any that are not passed to an empty
     * string.
     */
    public final String featureTitle;
    public final String featureSummary;
    public final String supportSummary;
    public final String placement;
    /** The style resource id to be applied to the view. */
    public final int theme;
    /** Indicating whether current theme is dark or not. */
    public final boolean isDarkTheme;
    public final boolean isVibrationEnabled;
    public final boolean isSoundEnabled;

    /**
     * This is the full constructor that every other constructor delegates to; it stores each
     * argument as given, with no checks.
     */
    public PurchaseFlowConfig(Product product, int appName, String featureTitle, String featureSummary,
            String supportSummary, String placement, int theme, boolean isDarkTheme, boolean isVibrationEnabled,
            boolean isSoundEnabled) {
        this.product = product;
        this.appName = appName;
        this.featureTitle = featureTitle;
        this.featureSummary = featureSummary;
        this.supportSummary = supportSummary;
        this.placement = placement;
        this.theme = theme;
        this.isDarkTheme = isDarkTheme;
        this.isVibrationEnabled = isVibrationEnabled;
        this.isSoundEnabled = isSoundEnabled;
    }

    /**
     * This is the shortest form: all four strings are empty, theme is R.style.Theme_Purchase, and
     * the dark theme, vibration and sound flags are all false. Each longer constructor below takes
     * one more argument from the left and keeps the same defaults for the rest; for example,
     * passing a theme still leaves all three flags false.
     */
    public PurchaseFlowConfig(Product product, int appName) {
        this(product, appName, "", "", "", "", R.style.Theme_Purchase, false, false, false);
    }

    public PurchaseFlowConfig(Product product, int appName, String featureTitle) {
        this(product, appName, featureTitle, "", "", "", R.style.Theme_Purchase, false, false, false);
    }

    public PurchaseFlowConfig(Product product, int appName, String featureTitle, String featureSummary) {
        this(product, appName, featureTitle, featureSummary, "", "", R.style.Theme_Purchase, false, false, false);
    }

    public PurchaseFlowConfig(Product product, int appName, String featureTitle, String featureSummary,
            String supportSummary) {
        this(product, appName, featureTitle, featureSummary, supportSummary, "", R.style.Theme_Purchase, false,
                false, false);
    }

    public PurchaseFlowConfig(Product product, int appName, String featureTitle, String featureSummary,
            String supportSummary, String placement) {
        this(product, appName, featureTitle, featureSummary, supportSummary, placement, R.style.Theme_Purchase,
                false, false, false);
    }

    public PurchaseFlowConfig(Product product, int appName, String featureTitle, String featureSummary,
            String supportSummary, String placement, int theme) {
        this(product, appName, featureTitle, featureSummary, supportSummary, placement, theme, false, false, false);
    }

    public PurchaseFlowConfig(Product product, int appName, String featureTitle, String featureSummary,
            String supportSummary, String placement, int theme, boolean isDarkTheme) {
        this(product, appName, featureTitle, featureSummary, supportSummary, placement, theme, isDarkTheme, false,
                false);
    }

    /**
     * Only isSoundEnabled is defaulted here, to false.
     */
    public PurchaseFlowConfig(Product product, int appName, String featureTitle, String featureSummary,
            String supportSummary, String placement, int theme, boolean isDarkTheme, boolean isVibrationEnabled) {
        this(product, appName, featureTitle, featureSummary, supportSummary, placement, theme, isDarkTheme,
                isVibrationEnabled, false);
    }

    @Override
    public final int hashCode() {
        // The hash starts from product's hash and appName and multiplies by 31 at each step. For a
        // product hash of 2 and appName 5 it gives (2*31+5)*31 = 2077. product.hashCode() throws
        // NullPointerException when product is null.
        int result = (product.hashCode() * 31 + appName) * 31;
        // Each string is mixed in through HashUtils.combine with the running result and multiplier
        // 31, in the same field order that equals uses for its checks.
        result = HashUtils.combine(featureTitle, result, 31);
        result = HashUtils.combine(featureSummary, result, 31);
        result = HashUtils.combine(supportSummary, result, 31);
        result = (HashUtils.combine(placement, result, 31) + theme) * 31;
        // Each flag adds 1 or 0 before the next multiply, so from a running value r a true
        // isDarkTheme gives (r+1)*31. The last flag is added without a final multiply.
        result = (result + (isDarkTheme ? 1 : 0)) * 31;
        result = (result + (isVibrationEnabled ? 1 : 0)) * 31;
        return result + (isSoundEnabled ? 1 : 0);
    }

    @Override
    public final String toString() {
        // Lists all ten fields by name, in declaration order, inside "PurchaseFlowConfig(...)".
        return ConfigStringBuilders.create("PurchaseFlowConfig(product=").append(product).append(", appName=")
                .append(appName).append(", featureTitle=").append(featureTitle).append(", featureSummary=")
                .append(featureSummary).append(", supportSummary=").append(supportSummary).append(", placement=")
                .append(placement).append(", theme=").append(theme).append(", isDarkTheme=").append(isDarkTheme)
                .append(", isVibrationEnabled=").append(isVibrationEnabled).append(", isSoundEnabled=")
                .append(isSoundEnabled).append(')').toString();
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // instanceof also rejects null, and because the class is final no subclass can take part
        // in the comparison.
        if (!(o instanceof PurchaseFlowConfig)) {
            return false;
        }
        PurchaseFlowConfig config = (PurchaseFlowConfig) o;
        // Reference-typed fields are compared through x_2.a, while ints and booleans are compared
        // directly; the first field that differs ends the check.
        if (!x_2.a(product, config.product)) {
            return false;
        }
        if (appName != config.appName) {
            return false;
        }
        if (!x_2.a(featureTitle, config.featureTitle)) {
            return false;
        }
        if (!x_2.a(featureSummary, config.featureSummary)) {
            return false;
        }
        if (!x_2.a(supportSummary, config.supportSummary)) {
            return false;
        }
        if (!x_2.a(placement, config.placement)) {
            return false;
        }
        if (theme != config.theme) {
            return false;
        }
        if (isDarkTheme != config.isDarkTheme) {
            return false;
        }
        if (isVibrationEnabled != config.isVibrationEnabled) {
            return false;
        }
        return isSoundEnabled == config.isSoundEnabled;
    }

    @Override
    public final int describeContents() {
        // No special contents are flagged, since only plain values and a nested Parcelable are
        // written.
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // The write order is a contract with createFromParcel: product, appName, the four strings,
        // theme, then the three flags as ints 1 or 0. Reordering only one side would shift every
        // later value.
        out.writeParcelable(product, flags);
        out.writeInt(appName);
        out.writeString(featureTitle);
        out.writeString(featureSummary);
        out.writeString(supportSummary);
        out.writeString(placement);
        out.writeInt(theme);
        out.writeInt(isDarkTheme ? 1 : 0);
        out.writeInt(isVibrationEnabled ? 1 : 0);
        out.writeInt(isSoundEnabled ? 1 : 0);
    }

    public static final class ParcelCreator implements Parcelable.Creator<PurchaseFlowConfig> {
        @Override
        public final PurchaseFlowConfig createFromParcel(Parcel parcel) {
            // Arguments are evaluated left to right, matching the write order, and each flag is
            // true for any nonzero int. product is read with this class's class loader so that the
            // Product class can be resolved.
            return new PurchaseFlowConfig(
                    (Product) parcel.readParcelable(PurchaseFlowConfig.class.getClassLoader()),
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0);
        }

        @Override
        public final PurchaseFlowConfig[] newArray(int size) {
            // This is the array factory that Parcelable.Creator requires; every entry starts out
            // null.
            return new PurchaseFlowConfig[size];
        }
    }
}
