/*
 * Each collect wraps the downstream collector in a new MusicUriMapper bound to the observer and
 * collects upstream into it, passing on COROUTINE_SUSPENDED and returning Unit otherwise.
 */
package app.flow;

import kotlin.Unit;

public final class FlowFilter implements qa.j_2 {
    public final qa.j_2 upstream;
    public final UserMusicObserver observer;

    public FlowFilter(qa.j_2 upstream, UserMusicObserver observer) {
        this.upstream = upstream;
        this.observer = observer;
    }

    @Override
    public final Object collect(qa.k_2 collector, U9.b_2 continuation) {
        MusicUriMapper mapper = new MusicUriMapper(collector, this.observer);
        Object result = upstream.collect(mapper, continuation);
        if (result == V9.a_2.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }
}
