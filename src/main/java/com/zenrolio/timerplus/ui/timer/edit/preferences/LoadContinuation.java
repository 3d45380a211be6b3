/*
 * Resumption frame for ConditionalValueCollector.emit. It stores the resumed result and label,
 * then calls emit again with this frame so the suspended call can continue.
 */
package com.zenrolio.timerplus.ui.timer.edit.preferences;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final ConditionalValueCollector owner;

    public LoadContinuation(ConditionalValueCollector conditionalValueCollector, Continuation continuation) {
        super(continuation);
        this.owner = conditionalValueCollector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit on the label follows the Kotlin convention that marks this frame as resumed
        // rather than new.
        this.label |= Integer.MIN_VALUE;
        return this.owner.emit(null, this);
    }
}
