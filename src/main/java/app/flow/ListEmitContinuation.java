/*
 * Keeps the state of MusicUriMapper.emit across suspension: the collector, the list and the
 * iterator over it, plus the label and last result. Resuming sets label's sign bit and calls emit
 * again with itself.
 */
package app.flow;

import java.util.Iterator;
import java.util.List;

public final class ListEmitContinuation extends W9.c_2 {
    public final MusicUriMapper mapper;
    public qa.k_2 collector;
    public int label;
    public List list;
    public Object result;
    public Iterator iterator;

    public ListEmitContinuation(MusicUriMapper mapper, U9.b_2 continuation) {
        super(continuation);
        this.mapper = mapper;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return mapper.emit(null, this);
    }
}
