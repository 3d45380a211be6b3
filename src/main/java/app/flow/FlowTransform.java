/*
 * Each collect wraps the downstream collector in a new SortedMusicMerger bound to the observer and
 * collects upstream into it, passing on COROUTINE_SUSPENDED and returning Unit otherwise.
 */
package app.flow;

import kotlin.Unit;

public final class FlowTransform implements qa.j_2 {
    public final qa.j_2 upstream;
    public final UserMusicObserver observer;

    public FlowTransform(qa.j_2 flow, UserMusicObserver observer) {
        this.upstream = flow;
        this.observer = observer;
    }

    @Override
    public final Object collect(qa.k_2 collector, U9.b_2 continuation) {
        SortedMusicMerger merger = new SortedMusicMerger(collector, this.observer);
        Object result = this.upstream.collect(merger, continuation);
        if (result == V9.a_2.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }
}
