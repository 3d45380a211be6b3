/*
 * Stateless SideEffect value shared through INSTANCE; it declares no fields.
 */
package app.timer3;

public final class PauseEvent implements SideEffect {
    public static final PauseEvent INSTANCE = new PauseEvent();
}
