/*
 * Continuation for RingtoneListCollector.emit: when resumed, it stores the result, sets the sign
 * bit of state and calls emit again with itself.
 */
package app.alarm.settings;

import U9.b_2;
import W9.c_2;

public final class FlowEmitContinuation extends c_2 {

    public Object result;
    public int state;
    public final RingtoneListCollector owner;

    public FlowEmitContinuation(RingtoneListCollector ringtoneListCollector, b_2 continuation2) {
        super(continuation2);
        this.owner = ringtoneListCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR-ing the sign bit leaves the lower bits of state unchanged.
        this.state |= Integer.MIN_VALUE;
        return this.owner.emit(null, this);
    }
}
