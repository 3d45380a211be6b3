/*
 * A coroutine lambda that receives an int index and prepares the timer screen for it through a
 * TimerScreenInitializer built from the host fragment and that index. When the adapter's differ
 * already holds items, the initializer runs on that current list right away. When the list is
 * empty, the initializer is instead wrapped in a MultiActionLambda and stored in the adapter's
 * binding field rather than being run.
 */
package app.timerlist;

import app.timer3.TimerScreenInitializer;
import app.list.diff.ListDiffer;
import app.database.MultiActionLambda;
import app.result.Helpers;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.reflect.KProperty;

public final class TimerIndexHandler extends SuspendLambda implements Function2 {

    /**
     * Filled in by create through Number.intValue, so the boxed value is narrowed to int.
     */
    public int index;
    public final TimerListFragment host;
    public final TimerListAdapter viewModel;

    public TimerIndexHandler(TimerListFragment host, TimerListAdapter viewModel, Continuation completion) {
        super(2, completion);
        this.host = host;
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        TimerIndexHandler handler = new TimerIndexHandler(host, viewModel, completion);
        handler.index = ((Number) value).intValue();
        return handler;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        int index = ((Number) value).intValue();
        Continuation continuation = (Continuation) completion;
        return ((TimerIndexHandler) this.create(Integer.valueOf(index), continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        Helpers.throwOnFailure(result);
        int index = this.index;

        KProperty[] properties = TimerListFragment.delegatedProperties;
        TimerListFragment host = this.host;
        TimerScreenInitializer initializer = new TimerScreenInitializer(host, index, 1);
        TimerListAdapter adapter = this.viewModel;
        ListDiffer differ = adapter.differ;
        // For example, with three items shown, the initializer receives that list now; with zero
        // items, nothing runs during this call.
        if (!differ.currentList.isEmpty()) {
            initializer.invoke(differ.currentList);
        } else {
            // This overwrites any earlier binding, so if several indexes arrive while the list is
            // empty, only the last initializer is kept.
            adapter.binding = new MultiActionLambda(9, adapter, initializer);
        }

        return Unit.INSTANCE;
    }
}
