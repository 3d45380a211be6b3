/*
 * Flow that wraps each downstream collector in a new TimerStateEmitter carrying the stored
 * ProgressTracker, then collects the upstream flow into that wrapper, so upstream emissions reach
 * the wrapper rather than the collector directly.
 */
package app.flow3;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class BufferingFlow implements Flow {

    public final ProgressTracker bufferPolicy;

    public final Flow upstream;

    public BufferingFlow(Flow upstream, ProgressTracker bufferPolicy2) {
        super();
        this.upstream = upstream;
        this.bufferPolicy = bufferPolicy2;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation2) {
        Object obj;
        FlowCollector forwardingCollector2 = new TimerStateEmitter(collector, bufferPolicy);
        // COROUTINE_SUSPENDED is passed back unchanged so the caller suspends too; any other
        // result means collection finished and is reported as Unit.
        if ((obj = upstream.collect(forwardingCollector2, continuation2)) == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return obj;
        } else {
            return Unit.INSTANCE;
        }
    }
}
