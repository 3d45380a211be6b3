/*
 * Stateless TimerEvent marker with one shared instance, sent by ShowTitleCoroutine.
 */
package app.timer2;

public final class ContinuationFallback implements TimerEvent {
    public static final ContinuationFallback INSTANCE = new ContinuationFallback();
}
