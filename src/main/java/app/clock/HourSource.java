/*
 * Exposes one shared instance whose read returns SdkCompat.getExtensionVersion31's value
 * unchanged.
 */
package app.clock;

import app.compat.SdkCompat;

public final class HourSource {
    public static final HourSource INSTANCE = new HourSource();

    public final int read() {
        return SdkCompat.getExtensionVersion31();
    }
}
