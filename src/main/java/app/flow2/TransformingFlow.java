/*
 * Wraps an upstream flow and collects it through a new TransformCollector, which receives the
 * downstream collector and the ModelTransform, so the two collections never share a collector.
 */
package app.flow2;

import kotlin.Unit;

import qa.j_2;
import qa.k_2;

import U9.b_2;
import V9.a_2;

public final class TransformingFlow implements j_2 {
    public final j_2 upstream;
    public final ModelTransform transform;

    public TransformingFlow(j_2 flow, ModelTransform modelTransform) {
        this.upstream = flow;
        this.transform = modelTransform;
    }

    @Override
    public final Object collect(k_2 flowCollector, b_2 continuation) {
        Object collect = this.upstream.collect(new TransformCollector(flowCollector, this.transform), continuation);
        // Returns the suspension marker when upstream suspended; otherwise collection ended, and
        // Unit is the result.
        return collect == a_2.COROUTINE_SUSPENDED ? collect : Unit.INSTANCE;
    }
}
