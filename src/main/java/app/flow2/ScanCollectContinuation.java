/*
 * Holds the continuation state for ModelCollector.emit: invokeSuspend keeps the resumed value,
 * sets the sign bit of label, and re-enters emit with null and this object.
 */
package app.flow2;

import U9.b_2;
import W9.c_2;

public final class ScanCollectContinuation extends c_2 {
    public int label;
    public final ModelCollector owner;
    public Object result;

    public ScanCollectContinuation(ModelCollector modelCollector, b_2 continuation) {
        super(continuation);
        this.owner = modelCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return owner.emit(null, this);
    }
}
