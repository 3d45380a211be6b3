/*
 * Holds the suspension state for TransformCollector.emit. On resume it records the incoming value,
 * sets the sign bit of label, and calls emit again with null plus this continuation so the call
 * can pick up where it left off.
 */
package app.flow2;

import U9.b_2;
import W9.c_2;

public final class DropCollectContinuation extends c_2 {
    public Object result;
    public int label;
    public final TransformCollector owner;

    public DropCollectContinuation(TransformCollector transformCollector, b_2 continuation) {
        super(continuation);
        this.owner = transformCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.emit(null, this);
    }
}
