/*
 * Continuation for ThresholdNotifier's suspending onElement; besides label and result it carries a
 * ScreenModel, a timestamp, a ratio and three flags, none written by this class.
 */
package app.flow3;

import app.timer6.ScreenModel;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ProcessingEmitContinuation extends ContinuationImpl {

    public final ThresholdNotifier owner;

    public boolean isCancelled;
    public boolean isEnabled;
    public boolean isRunning;

    public int label;

    public Object result;

    public float ratio;

    public ScreenModel state;

    public long timestamp;

    public ProcessingEmitContinuation(ThresholdNotifier parent, Continuation completion) {
        super(completion);
        owner = parent;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        result = value;
        // The sign bit is the Kotlin marker telling onElement it is resuming this continuation;
        // the element passed is null.
        label = label | Integer.MIN_VALUE;
        ScreenModel element = null;
        return owner.onElement(element, this);
    }
}
