/*
 * Flow that wraps each downstream collector in a PreferenceValueMapper and collects the upstream
 * flow through it, so upstream values reach the collector only through that mapper.
 */
package com.zenrolio.timerplus.ui.main;

import kotlin.Unit;

import flow.Flow2;
import flow.FlowCollector;

import continuations.Continuation2;

import intrinsics.CoroutineSingletons;

public final class MappedFlow implements Flow2 {
    public final Flow2 upstream;

    public MappedFlow(Flow2 upstream) {
        this.upstream = upstream;
    }

    @Override // flow.Flow2
    public final Object collect(FlowCollector flowCollector, Continuation2 continuation) {
        PreferenceValueMapper preferenceValueMapper = new PreferenceValueMapper(flowCollector);
        Object collect = this.upstream.collect(preferenceValueMapper, continuation);
        // The suspended marker is passed back unchanged so the caller suspends too; any other
        // result becomes Unit.
        return collect == CoroutineSingletons.COROUTINE_SUSPENDED ? collect : Unit.a;
    }
}
