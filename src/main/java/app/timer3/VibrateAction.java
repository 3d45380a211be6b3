package app.timer3;

/**
 * Stateless SoundAction; share INSTANCE, since no field tells instances apart.
 */
public final class VibrateAction implements SoundAction {
    public static final VibrateAction INSTANCE = new VibrateAction();
}
