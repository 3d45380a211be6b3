/*
 * Stateless TimerCommand value shared through INSTANCE; it declares no fields.
 */
package app.timer3;

public final class ResetAction implements TimerCommand {
    public static final ResetAction INSTANCE = new ResetAction();
}
