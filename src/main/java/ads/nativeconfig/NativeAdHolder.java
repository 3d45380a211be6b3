package ads.nativeconfig;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import com.zenrolio.timerplus.feature.settings.nativead.NativeAdPreference;

/**
 * Plain mutable holder with no synchronization. Callers set and read the fields directly.
 */
public final class NativeAdHolder {
    public NativeAdPreference preference;
    public boolean loaded;
    /** The show or hide command waiting for the preference's first bind. */
    public Function0<Unit> adState;
}
