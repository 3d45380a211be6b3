/*
 * Suspend lambda that shows a timer's current indicator on its list row. It sets both the status
 * icon and the status text of the holder's binding from the indicator's concrete type. It runs to
 * completion without suspending and returns Unit.
 */
package app.timer.ui;

import android.widget.ImageView;
import android.widget.TextView;

import com.zenrolio.timerplus.ui.timer.list.widget.TimerItemViewHolder;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.continuations.Continuation2;
import app.coroutines.Common;
import app.indicator.CountIndicator;
import app.indicator.FinishedIndicator;
import app.indicator.IdleIndicator;
import app.indicator.PausedIndicator;
import app.indicator.ProgressIndicator;
import app.indicator.RunningIndicator;
import app.indicator.TimerIndicator;
import app.intrinsics.CoroutineSingletons;
import app.lambdas.SuspendLambda;
import app.reflect.KProperty;

public final class IconTextBinder extends SuspendLambda implements Function2 {
    /**
     * The indicator passed to invoke(); create() stores it here on a fresh instance.
     */
    public Object indicator;
    public final TimerItemViewHolder holder;

    public IconTextBinder(TimerItemViewHolder timerItemViewHolder, Continuation2 continuation) {
        super(2, continuation);
        this.holder = timerItemViewHolder;
    }

    @Override
    public final Continuation2 create(Object obj, Continuation2 continuation) {
        IconTextBinder iconTextBinder = new IconTextBinder(this.holder, continuation);
        iconTextBinder.indicator = obj;
        return iconTextBinder;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Each call builds a new instance through create(), so repeated emissions never share an
        // indicator.
        return ((IconTextBinder) create((TimerIndicator) obj, (Continuation2) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int i;
        String valueOf;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        Common.throwOnFailure(obj);
        TimerIndicator timerIndicator = (TimerIndicator) this.indicator;
        KProperty[] kPropertyArr = TimerItemViewHolder.delegatedProperties;
        ImageView imageView = this.holder.getBinding().statusIcon;
        if (timerIndicator instanceof IdleIndicator) {
            // Idle, paused and finished each get their own resource id, count and progress share
            // one, and running passes 0 instead of a drawable id.
            i = 2131231008;
        } else if (timerIndicator instanceof RunningIndicator) {
            i = 0;
        } else if (timerIndicator instanceof PausedIndicator) {
            i = 2131231104;
        } else if (timerIndicator instanceof FinishedIndicator) {
            i = 2131231129;
        } else {
            // A subtype outside these six fails with NoWhenBranchMatchedException before anything
            // is changed on screen.
            if (!(timerIndicator instanceof CountIndicator) && !(timerIndicator instanceof ProgressIndicator)) {
                throw new NoWhenBranchMatchedException();
            }
            i = 2131231106;
        }
        imageView.setImageResource(i);
        TextView textView = this.holder.getBinding().statusText;
        if (timerIndicator instanceof CountIndicator) {
            // Count shows the number alone; for example, 3 gives "3".
            valueOf = String.valueOf(((CountIndicator) timerIndicator).count);
        } else if (timerIndicator instanceof ProgressIndicator) {
            ProgressIndicator progressIndicator = (ProgressIndicator) timerIndicator;
            // Progress shows current over total: current 2 and total 5 give "2/5".
            valueOf = progressIndicator.current + "/" + progressIndicator.total;
        } else {
            if (!(timerIndicator instanceof FinishedIndicator) && !(timerIndicator instanceof PausedIndicator) && !(timerIndicator instanceof RunningIndicator) && !(timerIndicator instanceof IdleIndicator)) {
                throw new NoWhenBranchMatchedException();
            }
            // The other four states set empty text, replacing whatever a previous indicator left
            // there.
            valueOf = "";
        }
        textView.setText(valueOf);
        return Unit.INSTANCE;
    }
}
