/*
 * Coroutine block run with a TimerModel. It makes that model current in the view model's
 * repository and replaces owner.job with a new job. The new job pairs the repository's
 * observeState flow with an ObserveTimerCoroutine for that timer.
 */
package app.timer2;

import app.repository.TimerRepository2;
import app.timer5.TimerModel;
import na.j0_2;

import qa.F0;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TimerUpdateCoroutine extends W9.j_2 implements Function2 {
    /**
     * Kept as an Object and cast to TimerModel on each run; invoke rejects any other type.
     */
    public Object timer;
    public final TimerViewModel owner;

    public TimerUpdateCoroutine(TimerViewModel timerViewModel, U9.b_2 continuation) {
        super(2, continuation);
        this.owner = timerViewModel;
    }

    @Override
    public final U9.b_2 create(Object obj, U9.b_2 continuation) {
        TimerUpdateCoroutine timerUpdateCoroutine = new TimerUpdateCoroutine(this.owner, continuation);
        timerUpdateCoroutine.timer = obj;
        return timerUpdateCoroutine;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((TimerUpdateCoroutine) create((TimerModel) obj, (U9.b_2) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object obj2 = V9.a_2.COROUTINE_SUSPENDED;
        na.D_2.U(obj);
        TimerModel timerModel = (TimerModel) this.timer;
        TimerViewModel owner = this.owner;
        TimerRepository2 timerRepository2 = owner.timerRepository;
        // setModel runs first, so the remaining time that ObserveTimerCoroutine reads from the
        // repository's model belongs to the new timer.
        timerRepository2.setModel(timerModel);
        // Stop observing the previous timer before observing the new one
        j0_2 job = owner.job;
        // No job exists on the first run, so the null check skips the stop step.
        if (job != null) {
            job.a(null);
        }
        qa.j_2 stateFlow = timerRepository2.observeState();
        ObserveTimerCoroutine observeTimerCoroutine = new ObserveTimerCoroutine(owner, timerModel, null);
        // The job is stored so the next run can stop it; storing it before the stop step would
        // lose the old job's reference.
        owner.job = qa.B_2.q(new F0(stateFlow, observeTimerCoroutine), S2.a_2.H(owner));
        return Unit.INSTANCE;
    }
}
