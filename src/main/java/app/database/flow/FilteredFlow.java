/*
 * Flow wrapper that, on each collect, wraps the downstream collector in a FilteredCollector
 * carrying this flow's source, enabled flag and predicate. It then collects the upstream flow into
 * that wrapper, so every upstream value passes through the wrapper before anything reaches the
 * caller's collector.
 */
package app.database.flow;

import app.data.DataSource;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class FilteredFlow implements Flow {
	public final Flow upstream;
	public final DataSource source;
	public final boolean enabled;
	public final Function1 predicate;

	public FilteredFlow(Flow upstream, DataSource source, boolean enabled, Function1 predicate) {
		this.upstream = upstream;
		this.source = source;
		this.enabled = enabled;
		this.predicate = predicate;
	}

	@Override
	public final Object collect(FlowCollector collector, Continuation continuation2) {
		boolean enabled = this.enabled;
		Function1 predicate = this.predicate;
		DataSource source = this.source;
		FilteredCollector filtered = new FilteredCollector(collector, source, enabled, predicate);
		Object result = upstream.collect(filtered, continuation2);
		// If the upstream collect suspends, the suspension marker goes back to the caller.
		// Otherwise completion reports Unit, and any other return value is discarded.
		if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
			return result;
		}
		return Unit.INSTANCE;
	}
}
