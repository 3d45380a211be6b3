/*
 * Stateless TimerCommand value shared through INSTANCE; it declares no fields.
 */
package app.timer3;

public final class PauseAction implements TimerCommand {
    public static final PauseAction INSTANCE = new PauseAction();
}
