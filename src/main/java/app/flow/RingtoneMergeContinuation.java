/*
 * Holds the resume label and last result for RingtoneMusicMerger.emit; resuming records the
 * result, sets label's sign bit and re-enters emit with itself.
 */
package app.flow;

public final class RingtoneMergeContinuation extends W9.c_2 {
    public int label;
    public Object result;
    public final RingtoneMusicMerger merger;

    public RingtoneMergeContinuation(RingtoneMusicMerger merger, U9.b_2 continuation) {
        super(continuation);
        this.merger = merger;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return merger.emit(null, this);
    }
}
