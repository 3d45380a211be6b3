/*
 * Coroutine block that puts each string it is given into the title view of the expired-timers
 * screen.
 */
package app.timer2;

import com.zenrolio.timerplus.ui.timer.expired.ExpiredTimersActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SetTextCoroutine extends W9.j_2 implements Function2 {
    public Object text;
    public final ExpiredTimersActivity $activity;

    public SetTextCoroutine(ExpiredTimersActivity expiredTimersActivity, U9.b_2 continuation) {
        super(2, continuation);
        this.$activity = expiredTimersActivity;
    }

    @Override
    public final U9.b_2 create(Object obj, U9.b_2 continuation) {
        SetTextCoroutine setTextCoroutine = new SetTextCoroutine(this.$activity, continuation);
        // Stores the argument in text, which invokeSuspend later casts back to String.
        setTextCoroutine.text = obj;
        return setTextCoroutine;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // A non-String, non-null argument fails this cast with ClassCastException before the title
        // changes.
        return ((SetTextCoroutine) create((String) obj, (U9.b_2) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object obj2 = V9.a_2.COROUTINE_SUSPENDED;
        na.D_2.U(obj);
        // A null string passes the cast and reaches setText unchanged.
        this.$activity.getBinding().title.setText((String) this.text);
        return Unit.INSTANCE;
    }
}
