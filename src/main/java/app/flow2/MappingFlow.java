/*
 * Wraps an upstream flow and collects it through a new MappingCollector, which receives the
 * downstream collector and the ModelTransform, so every collection gets its own collector.
 */
package app.flow2;

import kotlin.Unit;

import qa.j_2;
import qa.k_2;

import U9.b_2;
import V9.a_2;

public final class MappingFlow implements j_2 {
    public final j_2 upstream;
    public final ModelTransform transform;

    public MappingFlow(j_2 flow, ModelTransform modelTransform) {
        this.upstream = flow;
        this.transform = modelTransform;
    }

    @Override
    public final Object collect(k_2 flowCollector, b_2 continuation) {
        Object collect = this.upstream.collect(new MappingCollector(flowCollector, this.transform), continuation);
        // A suspension marker from upstream is passed straight back; any other result means the
        // upstream completed, and Unit is reported as this collect's result.
        return collect == a_2.COROUTINE_SUSPENDED ? collect : Unit.INSTANCE;
    }
}
