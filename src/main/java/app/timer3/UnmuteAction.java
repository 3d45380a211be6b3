package app.timer3;

/**
 * Stateless ControlAction; share INSTANCE, since no field tells instances apart.
 */
public final class UnmuteAction implements ControlAction {
    public static final UnmuteAction INSTANCE = new UnmuteAction();
}
