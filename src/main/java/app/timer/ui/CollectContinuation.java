/*
 * Continuation object that lets TimerItemFlowCollector.emit resume: on resumption it saves the
 * delivered value, sets the sign bit of label and calls emit again with itself as the
 * continuation.
 */
package app.timer.ui;

import app.continuations.Continuation2;
import app.lambdas.ContinuationImpl;

public final class CollectContinuation extends ContinuationImpl {
    public int label;
    public final TimerItemFlowCollector collector;
    public Object result;

    public CollectContinuation(TimerItemFlowCollector timerItemFlowCollector, Continuation2 continuation) {
        super(continuation);
        this.collector = timerItemFlowCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
