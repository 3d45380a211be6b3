/*
 * Stateless SoundAction value shared through INSTANCE; it declares no fields.
 */
package app.timer3;

public final class SoundOffAction implements SoundAction {
    public static final SoundOffAction INSTANCE = new SoundOffAction();
}
