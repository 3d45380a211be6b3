/*
 * Checks vibration amplitudes. -1 stands for the device default. Any other value must lie in 1 to
 * 255, otherwise an IllegalArgumentException is thrown.
 */
package app.compat;

public abstract class VibrationAmplitude {
    public static final int DEFAULT_AMPLITUDE = -1;
    public static final int MAX_AMPLITUDE = 255;

    static {
        validateAmplitude(255);
    }

    public static void validateAmplitude(int amplitude) {
        if (amplitude != -1 && (1 > amplitude || amplitude >= 256)) {
            throw new IllegalArgumentException("Amplitude must be a value between 1 and 255.");
        }
    }
}
