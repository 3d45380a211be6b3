/*
 * Holds the suspended state of PromoEventFilter.emit; when resumed it stores the result and hands
 * itself back to emit as the continuation.
 */
package com.zenrolio.timerplus.ui.main;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FlowEmitContinuation extends ContinuationImpl {
	public Object result;
	public int stateBits;
	public final PromoEventFilter emitter;

	public FlowEmitContinuation(PromoEventFilter flowCollector, Continuation continuation) {
		super(continuation);
		emitter = flowCollector;
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		this.result = obj;
		// Sets the top bit of stateBits before re-entering emit with this same object.
		this.stateBits |= Integer.MIN_VALUE;
		return this.emitter.emit(null, this);
	}
}
