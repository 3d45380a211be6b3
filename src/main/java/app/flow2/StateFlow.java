/*
 * Wraps an upstream flow whose collect inserts a new FilteringCollector built from the downstream
 * collector and the MainViewModel, so each collection shares that view model but not the
 * collector.
 */
package app.flow2;

import kotlin.Unit;

import qa.j_2;
import qa.k_2;

import U9.b_2;
import V9.a_2;

public final class StateFlow implements j_2 {
    public final j_2 upstream;
    public final MainViewModel setup;

    public StateFlow(j_2 flow, MainViewModel mainViewModel) {
        this.upstream = flow;
        this.setup = mainViewModel;
    }

    @Override
    public final Object collect(k_2 flowCollector, b_2 continuation) {
        Object collect = this.upstream.collect(new FilteringCollector(flowCollector, this.setup), continuation);
        // The suspended marker is propagated as is; any other upstream result is replaced by Unit.
        return collect == a_2.COROUTINE_SUSPENDED ? collect : Unit.INSTANCE;
    }
}
