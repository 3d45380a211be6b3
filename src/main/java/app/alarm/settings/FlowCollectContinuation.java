/*
 * Continuation for EmitFilterCollector.emit: when resumed, it stores the result, sets the sign bit
 * of state and calls emit again, passing itself.
 */
package app.alarm.settings;

import U9.b_2;
import W9.c_2;

public final class FlowCollectContinuation extends c_2 {

    public Object result;
    public int state;
    public final EmitFilterCollector owner;

    public FlowCollectContinuation(EmitFilterCollector flow, b_2 continuation2) {
        super(continuation2);
        this.owner = flow;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return this.owner.emit(null, this);
    }
}
