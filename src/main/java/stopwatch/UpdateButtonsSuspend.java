/*
 * Suspend lambda that restyles the stopwatch controls of a StopwatchFragment for a given
 * StopwatchState2. create stores the incoming state in playbackState on a new instance, and invoke
 * routes through create so each run has its own copy. invokeSuspend reads that state to set the
 * start button's icon, text and button state, and to show or hide the lap and reset buttons.
 */
package stopwatch;

import com.zenrolio.timerplus.commons.ui.widgets.DynamicTextButton;

import state.StopwatchState2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import buttons.ButtonStateActive;
import buttons.ButtonStateIdle;

import continuations.Continuation2;

import suspension.CoroutineSingletons;

import coroutines.SuspendLambda;

import runtime.ResultKt;

import reflection.KProperty;

public final class UpdateButtonsSuspend extends SuspendLambda implements Function2 {
    public Object playbackState;
    public final StopwatchFragment fragment;


    public UpdateButtonsSuspend(StopwatchFragment stopwatchFragment, Continuation2 continuation2) {
        super(2, continuation2);
        this.fragment = stopwatchFragment;
    }

    @Override
    public final Continuation2 create(Object obj, Continuation2 continuation2) {
        UpdateButtonsSuspend updateButtonsSuspend = new UpdateButtonsSuspend(this.fragment, continuation2);
        updateButtonsSuspend.playbackState = obj;
        return updateButtonsSuspend;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((UpdateButtonsSuspend) create((StopwatchState2) obj, (Continuation2) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        StopwatchState2 stopwatchState2 = (StopwatchState2) this.playbackState;
        boolean z = stopwatchState2 == StopwatchState2.PAUSED;
        boolean z2 = stopwatchState2 == StopwatchState2.STOPPED;
        KProperty[] kPropertyArr = StopwatchFragment.properties;
        StopwatchFragment stopwatchFragment = this.fragment;
        DynamicTextButton dynamicTextButton = stopwatchFragment.getBinding5().controls.getStartButton();
        // PAUSED and STOPPED both use the fragment's backgroundColor value, and any other state
        // uses accentColor; both are read through getValue() as a Number and converted to int.
        dynamicTextButton.setIconResource(z || z2 ? ((Number) stopwatchFragment.backgroundColor.getValue()).intValue() : ((Number) stopwatchFragment.accentColor.getValue()).intValue());
        // Only STOPPED gets a label from a string resource and the Active button state; PAUSED and
        // all other states get empty text and the Idle state.
        dynamicTextButton.setText(z2 ? stopwatchFragment.getString(2132017685) : "");
        dynamicTextButton.setState(z2 ? ButtonStateActive.INSTANCE : ButtonStateIdle.INSTANCE);
        // 8 and 0 are View.GONE and View.VISIBLE, so the lap and reset buttons are hidden only
        // while the state is STOPPED.
        stopwatchFragment.getBinding5().controls.getLapButton().setVisibility(z2 ? 8 : 0);
        stopwatchFragment.getBinding5().controls.getResetButton().setVisibility(z2 ? 8 : 0);
        return Unit.INSTANCE;
    }
}
