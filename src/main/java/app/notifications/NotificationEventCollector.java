/*
 * A suspend block that is invoked once for each StopwatchState it receives. invoke passes the
 * state to create, which makes a fresh copy holding the owner, the continuation and that state,
 * and then runs the copy's body. The body launches a StopwatchNotificationUpdateJob for the state
 * in the manager's applicationScope on DispatcherHolder.dispatcher, and returns Unit without
 * waiting for the job. Because every call works on its own copy, states from successive
 * invocations do not overwrite each other.
 */
package app.notifications;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.coroutines.CoroutineHelpers;
import app.coroutines.DispatcherHolder;
import app.coroutines.continuation.ContinuationRef;
import app.coroutines.lambda.SuspendBlock;
import app.coroutines.state.SuspendState;
import app.loader.FontLoader;
import app.state.StopwatchState;
import app.support2.DefaultDispatcherProvider;

import scheduling.TaskDispatcher;

public final class NotificationEventCollector extends SuspendBlock implements Function2 {
    public final StopwatchNotificationManager owner;

    /**
     * Holds the StopwatchState set by create. invokeSuspend casts it back, so a value of any other
     * type throws ClassCastException there.
     */
    public Object value;

    public NotificationEventCollector(StopwatchNotificationManager stopwatchNotificationManager, ContinuationRef continuation) {
        super(2, continuation);
        this.owner = stopwatchNotificationManager;
    }

    @Override
    public final ContinuationRef create(Object obj, ContinuationRef continuation) {
        NotificationEventCollector notificationEventCollector = new NotificationEventCollector(this.owner, continuation);
        notificationEventCollector.value = obj;
        return notificationEventCollector;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be a StopwatchState and the second a ContinuationRef. The body
        // is then resumed with Unit.
        return ((NotificationEventCollector) create((StopwatchState) obj, (ContinuationRef) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        SuspendState suspendState = SuspendState.COROUTINE_SUSPENDED;
        CoroutineHelpers.throwOnFailure(obj);
        StopwatchState stopwatchState = (StopwatchState) this.value;
        StopwatchNotificationManager stopwatchNotificationManager = this.owner;
        ((DefaultDispatcherProvider) stopwatchNotificationManager.dispatcherProvider).getClass();
        TaskDispatcher context = DispatcherHolder.dispatcher;
        // The job is started and not awaited, so this block finishes while the notification update
        // may still be running.
        FontLoader.launch(stopwatchNotificationManager.applicationScope, context, new StopwatchNotificationUpdateJob(stopwatchState, stopwatchNotificationManager, null), 2);
        return Unit.INSTANCE;
    }
}
