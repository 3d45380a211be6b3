package app.subscription.analytics;

import subscription.Orientation;

/* Maps Orientation ordinals to the case numbers used by the switches in SubscriptionLayouts. */
public abstract class WhenMappings {
    public static final int[] $EnumSwitchMapping$0;

    static {
        // Sized by the constant count, so any ordinal indexes safely. Unset slots stay 0 and reach
        // the default branch.
        int[] mapping = new int[Orientation.values().length];
        try {
            Orientation orientation = Orientation.VERTICAL;
            // Ordinal 0 maps to case 1 and ordinal 1 to case 2. A NoSuchFieldError leaves that
            // slot at 0.
            mapping[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            Orientation orientation = Orientation.VERTICAL;
            mapping[1] = 2;
        } catch (NoSuchFieldError e) {
        }
        $EnumSwitchMapping$0 = mapping;
    }
}
