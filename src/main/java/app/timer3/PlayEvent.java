/*
 * Stateless SideEffect value shared through INSTANCE; it declares no fields.
 */
package app.timer3;

public final class PlayEvent implements SideEffect {
    public static final PlayEvent INSTANCE = new PlayEvent();
}
