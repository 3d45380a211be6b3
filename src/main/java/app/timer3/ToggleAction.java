package app.timer3;

/**
 * Stateless SoundAction; share INSTANCE, since no field tells instances apart.
 */
public final class ToggleAction implements SoundAction {
    public static final ToggleAction INSTANCE = new ToggleAction();
}
