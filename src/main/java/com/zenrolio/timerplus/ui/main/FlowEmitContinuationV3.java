/*
 * Holds the suspended state of PreferenceValueMapper.emit; when resumed it stores the incoming
 * result and passes itself back to emit as the continuation.
 */
package com.zenrolio.timerplus.ui.main;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FlowEmitContinuationV3 extends ContinuationImpl {
	public Object result;
	public int stateBits;
	public final PreferenceValueMapper emitter;

	public FlowEmitContinuationV3(PreferenceValueMapper sharedPreferenceValueMapper, Continuation continuation) {
		super(continuation);
		emitter = sharedPreferenceValueMapper;
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		this.result = obj;
		// Sets the top bit of stateBits before re-entering emit with this same object.
		this.stateBits |= Integer.MIN_VALUE;
		return this.emitter.emit(null, this);
	}
}
