/*
 * Suspend lambda that takes a List and, without suspending, returns a new qa.m_2 built from it;
 * each invoke goes through create, so every call works on its own instance.
 */
package app.flow3;

import java.util.List;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ListToFlowLambda extends SuspendLambda implements Function2 {

    public Object list;

    public ListToFlowLambda(int arity, Continuation completion) {
        super(arity, completion);
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // The arity is fixed at 2 for copies, matching Function2.
        ListToFlowLambda lambda = new ListToFlowLambda(2, completion);
        lambda.list = value;
        return lambda;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        // A non-List argument fails here with ClassCastException before any work is done.
        return ((ListToFlowLambda) create((List) value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object value) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        na.D_2.U(value);
        List items = (List) this.list;
        // There is no suspension point, so the qa.m_2 is returned directly as the lambda's result.
        return new qa.m_2(items);
    }
}
