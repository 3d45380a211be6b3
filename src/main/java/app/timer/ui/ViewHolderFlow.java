/*
 * Flow that passes everything from an upstream flow through a TimerItemFlowCollector tied to one
 * item holder.
 */
package app.timer.ui;

import com.zenrolio.timerplus.ui.timer.list.widget.TimerItemViewHolder;

import kotlin.Unit;

import app.continuations.Continuation2;
import app.flow.Flow2;
import app.flow.FlowCollector;
import app.intrinsics.CoroutineSingletons;

public final class ViewHolderFlow implements Flow2 {
    public final TimerItemViewHolder holder;
    public final Flow2 upstream;

    public ViewHolderFlow(Flow2 flow2, TimerItemViewHolder timerItemViewHolder) {
        this.upstream = flow2;
        this.holder = timerItemViewHolder;
    }

    @Override
    public final Object collect(FlowCollector flowCollector, Continuation2 continuation) {
        // The wrapper is created on each collect call, so each downstream collector gets its own.
        Object collect = this.upstream.collect(new TimerItemFlowCollector(flowCollector, this.holder), continuation);
        // A suspension marker from upstream is passed straight back; any other result is replaced
        // by Unit.
        if (collect == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return collect;
        }
        return Unit.INSTANCE;
    }
}
