/*
 * Holds the resume label and last result for PlayableMusicFilter.emit; resuming records the
 * result, sets label's sign bit and re-enters emit with itself.
 */
package app.flow;

public final class EmitContinuation extends W9.c_2 {
    public int label;
    public Object result;
    public final PlayableMusicFilter filter;

    public EmitContinuation(PlayableMusicFilter filter, U9.b_2 continuation) {
        super(continuation);
        this.filter = filter;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return filter.emit(null, this);
    }
}
