/*
 * Stateless ControlAction value shared through INSTANCE; it declares no fields.
 */
package app.timer3;

public final class LoopAction implements ControlAction {
    public static final LoopAction INSTANCE = new LoopAction();
}
