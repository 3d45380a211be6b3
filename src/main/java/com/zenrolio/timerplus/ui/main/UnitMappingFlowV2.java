/*
 * Wraps the downstream collector in a SessionEventFilter and collects the upstream flow through
 * it.
 */
package com.zenrolio.timerplus.ui.main;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class UnitMappingFlowV2 implements Flow {
	public final Flow upstream;

	public UnitMappingFlowV2(Flow sessionEventSink) {
		this.upstream = sessionEventSink;
	}

	@Override
	public final Object collect(FlowCollector flowCollector, Continuation continuation) {
		SessionEventFilter emitter = new SessionEventFilter(flowCollector);
		Object collect = this.upstream.collect(emitter, continuation);
		// A suspended upstream collect is passed back as is; any other return value is replaced by
		// Unit.
		if (collect == CoroutineSingletons.COROUTINE_SUSPENDED) {
			return collect;
		}
		return Unit.INSTANCE;
	}
}
