/*
 * Continuation for TimerStateEmitter's suspending emit, keeping the resumed value and the
 * suspension label between calls.
 */
package app.flow3;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class BufferEmitContinuation extends ContinuationImpl {

    public final TimerStateEmitter owner;

    public int label;

    public Object result;

    public BufferEmitContinuation(TimerStateEmitter parent, Continuation completion) {
        super(completion);
        owner = parent;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        result = value;
        // The sign bit is the Kotlin marker that lets emit tell a resume of its own continuation
        // from a fresh call.
        label = label | Integer.MIN_VALUE;
        Object element = null;
        return owner.emit(element, this);
    }
}
