/*
 * Abstract base for vibration back ends: holds a Vibrator that may be null and an enabled flag,
 * and leaves applyVibration to subclasses.
 */
package vibration;

import android.os.Vibrator;

import org.jetbrains.annotations.Nullable;

public abstract class VibratorHelper {
    public final Vibrator vibrator;
    public boolean enabled;

    public VibratorHelper(@Nullable Vibrator vibrator) {
        this.vibrator = vibrator;
    }

    public abstract void applyVibration(Vibrator vibrator, Class type);
}
