/*
 * A stateless command, shared through INSTANCE, that is sent when 100 or more timers exist.
 */
package app.timerlist;

import command.Command;

public final class TimerLimitReachedAction implements Command {

    public static final TimerLimitReachedAction INSTANCE = new TimerLimitReachedAction();

}
