/*
 * Each collect wraps the downstream collector in a fresh UserMusicDomainMapper built with the
 * label source, then collects the upstream flow into that wrapper.
 */
package app.flow;

import app.labels.LabelSource;

import kotlin.Unit;

public final class FlowAdapter implements qa.j_2 {
    public final LabelSource labelSource;
    public final qa.j_2 upstream;

    public FlowAdapter(qa.j_2 upstream, LabelSource labelSource) {
        this.upstream = upstream;
        this.labelSource = labelSource;
    }

    @Override
    public final Object collect(qa.k_2 collector, U9.b_2 continuation) {
        UserMusicDomainMapper userMusicDomainMapper = new UserMusicDomainMapper(collector, this.labelSource);
        Object baseObject = upstream.collect(userMusicDomainMapper, continuation);
        // A suspended upstream hands COROUTINE_SUSPENDED straight back; any other completion
        // becomes Unit.
        if (baseObject == V9.a_2.COROUTINE_SUSPENDED) {
            return baseObject;
        }
        return Unit.INSTANCE;
    }
}
