/*
 * Stateless TimerCommand value shared through INSTANCE; it declares no fields.
 */
package app.timer3;

public final class StartAction implements TimerCommand {
    public static final StartAction INSTANCE = new StartAction();
}
