package ads.nativeconfig;

import app.stopwatch.picker.DeferredAction;

import com.zenrolio.timerplus.feature.settings.nativead.NativeAdPreference;

/**
 * Plain mutable holder with no synchronization. Callers set and read the fields directly.
 */
public final class NativeAdHolder {
    public NativeAdPreference preference;
    public boolean loaded;
    public DeferredAction adState;
}
