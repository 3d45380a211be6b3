/*
 * Coroutine block, started by TimerUpdateCoroutine together with the repository's observeState
 * flow, that pushes the captured timer's data to three of the view model's channels.
 */
package app.timer2;

import androidx.datastore.preferences.protobuf.l0_2;

import app.repository.TimerRepository2;
import app.timer5.TimerModel;
import app.timer6.ScreenModel;

import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ObserveTimerCoroutine extends W9.j_2 implements Function2 {
    public final TimerModel $timer;
    public final TimerViewModel owner;

    public ObserveTimerCoroutine(TimerViewModel timerViewModel, TimerModel timerModel, U9.b_2 continuation) {
        super(2, continuation);
        this.owner = timerViewModel;
        this.$timer = timerModel;
    }

    @Override
    public final U9.b_2 create(Object obj, U9.b_2 continuation) {
        // Drops the ScreenModel argument, so the output depends only on the captured timer and the
        // repository's current model.
        return new ObserveTimerCoroutine(this.owner, this.$timer, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((ObserveTimerCoroutine) create((ScreenModel) obj, (U9.b_2) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object obj2 = V9.a_2.COROUTINE_SUSPENDED;
        na.D_2.U(obj);
        // Publishes the timer's name, its lengths and the remaining time in whole seconds
        this.owner.timerChannel.j(this.$timer.name);
        // The pair's first element is built from length and its second from extraLength, each
        // passed to the la.c_2 constructor.
        this.owner.expiredChannel.j(TuplesKt.to(new la.c_2(this.$timer.length), new la.c_2(this.$timer.extraLength)));
        app.channels.G_2 eventChannel = this.owner.stopChannel;
        TimerRepository2 timerRepository2 = this.owner.timerRepository;
        // Remaining time is read from the repository's model field, which TimerUpdateCoroutine
        // sets to this same timer before starting this block.
        long rawValue = la.e_2.h(l0_2.r(timerRepository2.remainingTime(timerRepository2.model)), la.f_2.SECONDS);
        eventChannel.j(new la.c_2(rawValue));
        return Unit.INSTANCE;
    }
}
