/*
 * Stateless SideEffect value shared through INSTANCE; it declares no fields.
 */
package app.timer3;

public final class SkipEvent implements SideEffect {
    public static final SkipEvent INSTANCE = new SkipEvent();
}
