/*
 * Stateless ControlAction value shared through INSTANCE; it declares no fields.
 */
package app.timer3;

public final class NoneAction implements ControlAction {
    public static final NoneAction INSTANCE = new NoneAction();
}
