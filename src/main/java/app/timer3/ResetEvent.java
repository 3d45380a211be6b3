/*
 * Stateless SideEffect value shared through INSTANCE; it declares no fields.
 */
package app.timer3;

public final class ResetEvent implements SideEffect {
    public static final ResetEvent INSTANCE = new ResetEvent();
}
