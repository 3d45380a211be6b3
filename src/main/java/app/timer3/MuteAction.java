/*
 * Stateless ControlAction value shared through INSTANCE; it declares no fields.
 */
package app.timer3;

public final class MuteAction implements ControlAction {
    public static final MuteAction INSTANCE = new MuteAction();
}
