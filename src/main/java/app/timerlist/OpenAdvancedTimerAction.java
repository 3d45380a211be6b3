/*
 * A stateless command, shared through INSTANCE, that is sent when fewer than 100 timers exist.
 */
package app.timerlist;

import command.Command;

public final class OpenAdvancedTimerAction implements Command {

    public static final OpenAdvancedTimerAction INSTANCE = new OpenAdvancedTimerAction();
}
