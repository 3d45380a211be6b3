/*
 * Holds the suspension state for MappingCollector.emit: when resumed it saves the value in result,
 * sets the sign bit of label, and calls emit again with null and itself.
 */
package app.flow2;

import U9.b_2;
import W9.c_2;

public final class MapCollectContinuation extends c_2 {
    public int label;
    public final MappingCollector owner;
    public Object result;

    public MapCollectContinuation(MappingCollector mappingCollector, b_2 continuation) {
        super(continuation);
        this.owner = mappingCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return owner.emit(null, this);
    }
}
