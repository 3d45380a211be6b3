/*
 * Continuation that stores its resume value and calls TimerIdEmitter.emit again with itself, so a
 * suspended emit can continue.
 */
package com.zenrolio.timerplus.ui.main;

import lambdas.ContinuationImpl;

import continuations.Continuation2;

public final class DebouncedFlowContinuation extends ContinuationImpl {
    /**
     * The value passed to invokeSuspend, kept before emit is re-entered.
     */
    public Object result;
    public final TimerIdEmitter collector;
    public int label;

    public DebouncedFlowContinuation(TimerIdEmitter timerIdEmitter, Continuation2 continuation) {
        super(continuation);
        this.collector = timerIdEmitter;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks this continuation as being resumed.
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
