/*
 * A suspend block that asks the StopwatchNotificationManager to refresh its notification each time
 * it is invoked with a Boolean. The Boolean's value is unboxed but not used.
 */
package app.notifications;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.coroutines.CoroutineHelpers;
import app.coroutines.continuation.ContinuationRef;
import app.coroutines.lambda.SuspendBlock;
import app.coroutines.state.SuspendState;

public final class StopwatchEventCollector extends SuspendBlock implements Function2 {
    public final StopwatchNotificationManager owner;

    public StopwatchEventCollector(StopwatchNotificationManager stopwatchNotificationManager, ContinuationRef continuation) {
        super(2, continuation);
        this.owner = stopwatchNotificationManager;
    }

    @Override
    public final ContinuationRef create(Object obj, ContinuationRef continuation) {
        // The value passed in is dropped, and each copy carries only the owner and the new
        // continuation.
        return new StopwatchEventCollector(this.owner, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Unboxing throws NullPointerException for a null argument and ClassCastException for an
        // argument that is not a Boolean.
        boolean booleanValue = ((Boolean) obj).booleanValue();
        return ((StopwatchEventCollector) create(Boolean.valueOf(booleanValue), (ContinuationRef) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        SuspendState suspendState = SuspendState.COROUTINE_SUSPENDED;
        CoroutineHelpers.throwOnFailure(obj);
        // The refresh runs directly inside the body and nothing here suspends, so every call
        // completes with Unit.
        this.owner.refreshNotification();
        return Unit.INSTANCE;
    }
}
