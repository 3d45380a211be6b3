/*
 * Turns parts of a subscription screen's configuration into short string labels: a layout name, a
 * products layout name, a trial flag and a promotion label. Each method checks the value with
 * instanceof and returns an empty string or a fixed word when that config is absent. Orientation
 * is mapped through the WhenMappings ordinal table to a case number before being named.
 */
package app.subscription.analytics;

import subscription.Orientation;
import app.subscription.model.OrientedProductsConfig;
import subscription.SubscriptionTypeWithFeatures;
import app.subscription.model.TrialProductsConfig;

import com.zenrolio.foundation.android.userinteraction.subscription.model.FeaturesConfig;
import com.zenrolio.foundation.android.userinteraction.subscription.model.ProductsConfig;
import com.zenrolio.foundation.android.userinteraction.subscription.model.Promotion;
import com.zenrolio.foundation.android.userinteraction.subscription.model.SubscriptionType;
import com.zenrolio.foundation.android.userinteraction.subscription.model.TrialProducts;

import kotlin.NoWhenBranchMatchedException;

public abstract class SubscriptionLayouts {
    public static String layoutName(SubscriptionType type) {
        Orientation orientation;
        SubscriptionTypeWithFeatures withFeatures;
        boolean hasFeatures = type instanceof SubscriptionTypeWithFeatures;
        String string;
        if (hasFeatures) {
            withFeatures = (SubscriptionTypeWithFeatures) type;
        } else {
            withFeatures = null;
        }
        // Types without features, or with a null features config, fall through to the empty
        // string.
        if (withFeatures != null) {
            FeaturesConfig config = withFeatures.getFeaturesConfig();
            if (config != null) {
                orientation = config.b;
                if (orientation == null) {
                    string = "";
                } else {
                    // The table maps ordinal 0 to case 1, giving "list", and ordinal 1 to case 2,
                    // giving "carousel". Any ordinal whose entry stays 0 reaches default and
                    // throws.
                    switch (WhenMappings.$EnumSwitchMapping$0[orientation.ordinal()]) {
                        case 1:
                            string = "list";
                            break;
                        case 2:
                            string = "carousel";
                            break;
                        default:
                            throw new NoWhenBranchMatchedException();
                    }
                }
                return string;
            }
        }
        return "";
    }

    public static String productsLayoutName(SubscriptionType type) {
        OrientedProductsConfig orientedConfig;
        ProductsConfig config = type.a0();
        // Only an OrientedProductsConfig carries an orientation. Any other config, or a null one,
        // yields "".
        boolean isOriented = config instanceof OrientedProductsConfig;
        String string;
        if (isOriented) {
            orientedConfig = (OrientedProductsConfig) config;
        } else {
            orientedConfig = null;
        }
        Orientation orientation = orientedConfig != null ? orientedConfig.getOrientation() : null;
        if (orientation == null) {
            return "";
        }
        switch (WhenMappings.$EnumSwitchMapping$0[orientation.ordinal()]) {
            case 1:
                string = "price_list";
                break;
            case 2:
                string = "price_tiles";
                break;
            // Unlike layoutName, an unmapped orientation returns "" here instead of throwing.
            default:
                string = "";
                break;
        }
        return string;
    }

    /**
     * Returns the text "true" or "false", not a boolean. It is "true" only when the config is a
     * TrialProductsConfig whose trial products are non-null.
     */
    public static String hasTrialProducts(SubscriptionType type) {
        TrialProductsConfig trialConfig;
        ProductsConfig config = type.a0();
        boolean hasTrialConfig = config instanceof TrialProductsConfig;
        TrialProducts trialProducts = null;
        if (hasTrialConfig) {
            trialConfig = (TrialProductsConfig) config;
        } else {
            trialConfig = null;
        }
        if (trialConfig != null) {
            trialProducts = trialConfig.getTrialProducts();
        }
        if (trialProducts == null) {
            return "false";
        }
        return "true";
    }

    /**
     * Checks the three known subclasses in order and returns a fixed label for each.
     */
    public static String promotionLabel(Promotion promotion) {
        if (promotion instanceof Promotion.BestOffer) {
            return "best_offer";
        }
        if (promotion instanceof Promotion.Discount) {
            return "save%";
        }
        if (promotion instanceof Promotion.Popular) {
            return "popular";
        }
        // A promotion of any other subclass throws. Only null reaches "no".
        if (promotion != null) {
            throw new NoWhenBranchMatchedException();
        }
        return "no";
    }
}
