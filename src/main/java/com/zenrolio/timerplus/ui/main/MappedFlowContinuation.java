/*
 * Continuation for TimestampingCollector.emit: it records its resume value and calls emit again
 * with itself, so a suspended emit can continue.
 */
package com.zenrolio.timerplus.ui.main;

import lambdas.ContinuationImpl;

import continuations.Continuation2;

public final class MappedFlowContinuation extends ContinuationImpl {
    /**
     * The value given to invokeSuspend, stored before emit is re-entered.
     */
    public Object result;
    public final TimestampingCollector collector;
    public int label;

    public MappedFlowContinuation(TimestampingCollector timestampingCollector, Continuation2 continuation) {
        super(continuation);
        this.collector = timestampingCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks this continuation as being resumed.
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
