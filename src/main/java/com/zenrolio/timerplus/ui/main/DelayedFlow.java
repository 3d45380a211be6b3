/*
 * Flow that wraps each collector in a TimestampingCollector built with the given time unit and
 * collects the upstream flow through it. It returns the suspended marker while upstream collection
 * suspends, and Unit once it completes.
 */
package com.zenrolio.timerplus.ui.main;

import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import flow.Flow2;
import flow.FlowCollector;

import continuations.Continuation2;

import intrinsics.CoroutineSingletons;

public final class DelayedFlow implements Flow2 {
    public final Flow2 upstream;
    public final TimeUnit unit;

    public DelayedFlow(Flow2 upstream, TimeUnit unit) {
        this.upstream = upstream;
        this.unit = unit;
    }

    @Override // flow.Flow2
    public final Object collect(FlowCollector flowCollector, Continuation2 continuation) {
        TimestampingCollector timestampingCollector = new TimestampingCollector(flowCollector, this.unit);
        Object collect = this.upstream.collect(timestampingCollector, continuation);
        // Any other result from upstream is replaced by Unit, so callers see only these two
        // values.
        return collect == CoroutineSingletons.COROUTINE_SUSPENDED ? collect : Unit.a;
    }
}
