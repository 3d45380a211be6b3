/*
 * Value stream that collects its delegate into a CollectingFlow built around the caller's sink, so
 * the delegate's values go to that wrapper rather than straight to the sink.
 */
package app.application;

import app.resume.ResumeHandle;
import app.stream.ValueSink;
import app.stream.ValueStream;
import app.suspendstate.SuspendMarker;

import kotlin.Unit;

public final class FilteringCollector implements ValueStream {
    public final ValueStream delegate;

    public FilteringCollector(ValueStream valueStream) {
        this.delegate = valueStream;
    }

    @Override
    public final Object collect(ValueSink sink, ResumeHandle completion) {
        CollectingFlow collectingFlow = new CollectingFlow(sink);
        Object collect = this.delegate.collect(collectingFlow, completion);
        // The suspension marker is passed back as is so the caller suspends; any other result
        // becomes Unit.
        return collect == SuspendMarker.COROUTINE_SUSPENDED ? collect : Unit.INSTANCE;
    }
}
