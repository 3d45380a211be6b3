/*
 * Holds the continuation state for ValueCollector.emit: invokeSuspend saves the resumed object in
 * result, sets the high bit of label, and hands control back to emit with a null value and this
 * continuation.
 */
package app.flow2;

import U9.b_2;
import W9.c_2;

public final class FilterCollectContinuation extends c_2 {
    public Object result;
    public int label;
    public final ValueCollector owner;

    public FilterCollectContinuation(ValueCollector valueCollector, b_2 continuation) {
        super(continuation);
        this.owner = valueCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.emit(null, this);
    }
}
