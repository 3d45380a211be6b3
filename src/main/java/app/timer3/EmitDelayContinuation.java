/*
 * Suspension frame for TimerStateCollector.emit. When resumed, it stores the outcome in result,
 * flags label and calls emit again with itself, so emit continues at the step it had reached.
 */
package app.timer3;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EmitDelayContinuation extends ContinuationImpl {


    public final TimerStateCollector collector;

    public Object result;
    public int label;

    public EmitDelayContinuation(TimerStateCollector timerStateCollector, Continuation continuation) {
        super(continuation);
        this.collector = timerStateCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return collector.emit((Object) null, this);
    }
}
