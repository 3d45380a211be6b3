/*
 * Stateless TimerCommand value shared through INSTANCE; it declares no fields.
 */
package app.timer3;

public final class StopAction implements TimerCommand {
    public static final StopAction INSTANCE = new StopAction();
}
