/*
 * Holds the suspended state of FilteringCollector.emit: invokeSuspend stores the resumed value in
 * result, sets the sign bit of label, and then calls the owner's emit again with a null value and
 * this continuation.
 */
package app.flow2;

import U9.b_2;
import W9.c_2;

public final class DistinctCollectContinuation extends c_2 {
    public Object result;
    public int label;
    public final FilteringCollector owner;

    public DistinctCollectContinuation(FilteringCollector filteringCollector, b_2 continuation) {
        super(continuation);
        this.owner = filteringCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.emit(null, this);
    }
}
