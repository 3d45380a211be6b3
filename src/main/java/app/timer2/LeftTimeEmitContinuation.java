/*
 * Holds resume state for FirstTimerFilter.emit. invokeSuspend records the result and calls emit
 * again with this object.
 */
package app.timer2;

public final class LeftTimeEmitContinuation extends W9.c_2 {
    public Object result;
    public int resultState;
    public final FirstTimerFilter owner;

    public LeftTimeEmitContinuation(FirstTimerFilter firstTimerFilter, U9.b_2 continuation) {
        super(continuation);
        this.owner = firstTimerFilter;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets only the sign bit and keeps the lower bits of resultState.
        this.resultState |= Integer.MIN_VALUE;
        return this.owner.emit(null, this);
    }
}
