/*
 * Wraps an upstream flow. Each collection wraps the downstream collector and the ModelTransform in
 * a new FilterCollector, so every upstream value reaches the downstream collector through that
 * FilterCollector.
 */
package app.flow2;

import kotlin.Unit;

import qa.j_2;
import qa.k_2;

import U9.b_2;
import V9.a_2;

public final class FilteringFlow implements j_2 {
    public final j_2 upstream;
    public final ModelTransform predicate;

    public FilteringFlow(j_2 flow, ModelTransform modelTransform) {
        this.upstream = flow;
        this.predicate = modelTransform;
    }

    @Override
    public final Object collect(k_2 flowCollector, b_2 continuation) {
        Object collect = this.upstream.collect(new FilterCollector(flowCollector, this.predicate), continuation);
        // If the upstream collect suspended, its marker is returned unchanged so the caller also
        // suspends; any other result means collection finished, and Unit is returned.
        return collect == a_2.COROUTINE_SUSPENDED ? collect : Unit.INSTANCE;
    }
}
