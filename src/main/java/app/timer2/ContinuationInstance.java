/*
 * Stateless TimerEvent marker with one shared instance, sent by ShowSubtitleCoroutine.
 */
package app.timer2;

public final class ContinuationInstance implements TimerEvent {
    public static final ContinuationInstance INSTANCE = new ContinuationInstance();
}
