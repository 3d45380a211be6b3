/*
 * A stateless command with no fields, reached through its shared INSTANCE.
 */
package app.timerlist;

import command.Command;

public final class PlaceholderAction implements Command {

    public static final PlaceholderAction INSTANCE = new PlaceholderAction();

}
