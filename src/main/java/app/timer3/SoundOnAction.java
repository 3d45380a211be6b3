/*
 * Stateless SoundAction value shared through INSTANCE; it declares no fields.
 */
package app.timer3;

public final class SoundOnAction implements SoundAction {
    public static final SoundOnAction INSTANCE = new SoundOnAction();
}
