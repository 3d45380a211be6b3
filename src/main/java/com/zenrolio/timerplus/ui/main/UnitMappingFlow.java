/*
 * Wraps the downstream collector in a PromoEventFilter and collects the upstream flow through it.
 */
package com.zenrolio.timerplus.ui.main;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class UnitMappingFlow implements Flow {
	public final Flow upstream;

	public UnitMappingFlow(Flow flow) {
		this.upstream = flow;
	}

	@Override
	public final Object collect(FlowCollector flowCollector, Continuation continuation) {
		PromoEventFilter emitter = new PromoEventFilter(flowCollector);
		Object collect = this.upstream.collect(emitter, continuation);
		// A suspended upstream collect is passed back as is; any other return value is replaced by
		// Unit.
		if (collect == CoroutineSingletons.COROUTINE_SUSPENDED) {
			return collect;
		}
		return Unit.INSTANCE;
	}
}
