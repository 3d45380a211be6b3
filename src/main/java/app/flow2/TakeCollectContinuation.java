/*
 * Holds the suspension state for FilterCollector.emit: on resume it saves the value, sets the high
 * bit of label, and calls emit again with a null value and this continuation.
 */
package app.flow2;

import U9.b_2;
import W9.c_2;

public final class TakeCollectContinuation extends c_2 {
    public Object result;
    public int label;
    public final FilterCollector owner;

    public TakeCollectContinuation(FilterCollector filterCollector, b_2 continuation) {
        super(continuation);
        this.owner = filterCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.emit(null, this);
    }
}
