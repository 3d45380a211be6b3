/*
 * Exposes one shared instance whose read returns SdkCompat.getExtensionVersionLatest's value
 * unchanged.
 */
package app.clock;

import app.compat.SdkCompat;

public final class MinuteSource {
    public static final MinuteSource INSTANCE = new MinuteSource();

    public final int read() {
        return SdkCompat.getExtensionVersionLatest();
    }
}
