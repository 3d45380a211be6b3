/*
 * Suspension state for TimerMappingCollector.emit; resuming stores the result, sets label's sign
 * bit and calls emit again with null and this object.
 */
package app.timer;

public final class EmitContinuation extends W9.c_2 {
    public Object result;
    public int label;
    public final TimerMappingCollector collector;

    public EmitContinuation(TimerMappingCollector timerMappingCollector, U9.b_2 continuation) {
        super(continuation);
        this.collector = timerMappingCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
