/*
 * Continuation for StateFlowSink's suspending emit; despite its name the collector field is the
 * StateFlowSink being resumed.
 */
package app.flow3;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ForwardingCollectorEmitContinuation extends ContinuationImpl {

    public final StateFlowSink collector;

    public int label;

    public Object result;

    public ForwardingCollectorEmitContinuation(StateFlowSink parent, Continuation completion) {
        super(completion);
        collector = parent;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        result = value;
        // The sign bit tells emit, by Kotlin convention, that it is resuming with this
        // continuation rather than starting a new call.
        label = label | Integer.MIN_VALUE;
        Object element = null;
        return collector.emit(element, this);
    }
}
