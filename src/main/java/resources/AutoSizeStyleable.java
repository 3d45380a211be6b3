package resources;

import com.zenrolio.timerplus.R;

/**
 * Attribute ids AutoSizeTextView reads; its index constants follow this order.
 */
public abstract class AutoSizeStyleable {
    public static final int[] attributes = {
            R.attr.autoSizeStepGranularity, R.attr.autoSizeMaxTextSize, R.attr.autoSizeMinTextSize, R.attr.autoSizeTextType,
    };
}
