/*
 * Suspend lambda that draws a timer's progress on its row: each TimerProgress value it receives
 * goes to the binding's progress view as phase progress and total progress.
 */
package app.timer.ui;

import com.zenrolio.timerplus.ui.timer.list.widget.TimerItemViewHolder;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.continuations.Continuation2;
import app.coroutines.Common;
import app.intrinsics.CoroutineSingletons;
import app.lambdas.SuspendLambda;
import app.reflect.KProperty;
import analytics.events.TimerListViewModel;

public final class ProgressBinder extends SuspendLambda implements Function2 {
    /**
     * The TimerProgress passed to invoke(); create() sets it on a new instance, so each value is
     * handled by its own object.
     */
    public Object progress;
    public final TimerItemViewHolder holder;

    public ProgressBinder(TimerItemViewHolder timerItemViewHolder, Continuation2 continuation) {
        super(2, continuation);
        this.holder = timerItemViewHolder;
    }

    @Override
    public final Continuation2 create(Object obj, Continuation2 continuation) {
        ProgressBinder progressBinder = new ProgressBinder(this.holder, continuation);
        progressBinder.progress = obj;
        return progressBinder;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // A value that is not a TimerProgress fails here with ClassCastException, before any view
        // is touched.
        return ((ProgressBinder) create((TimerListViewModel.TimerProgress) obj, (Continuation2) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        Common.throwOnFailure(obj);
        TimerListViewModel.TimerProgress timerProgress = (TimerListViewModel.TimerProgress) this.progress;
        float f = timerProgress.phaseProgress;
        KProperty[] kPropertyArr = TimerItemViewHolder.delegatedProperties;
        TimerItemViewHolder timerItemViewHolder = this.holder;
        // Phase progress is passed first and total progress second; the view gets both on every
        // value.
        timerItemViewHolder.getBinding().progressView.setProgress(f, timerProgress.totalProgress);
        return Unit.INSTANCE;
    }
}
