/*
 * Coroutine body that prepares a TimerPicker's three number pickers. It builds one list of labels
 * for the values 0 to 99, gives each picker the slice it needs and hooks all three to a shared
 * value-change callback.
 */
package app.timer.ui;

import com.zenrolio.timerplus.ui.timer.list.widget.TimerPicker;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;
import kotlin.ranges.IntRange;

import app.continuations.Continuation2;
import app.coroutines.Common;
import app.coroutines.CoroutineScope;
import app.intrinsics.CoroutineSingletons;
import app.lambdas.SuspendLambda;
import app.time.format.IntegerFormatter;

public final class TimerPickerInitJob extends SuspendLambda implements Function2 {
    public final TimerPicker picker;

    public TimerPickerInitJob(TimerPicker picker, Continuation2 continuation) {
        super(2, continuation);
        this.picker = picker;
    }

    @Override
    public final Continuation2 create(Object obj, Continuation2 continuation) {
        return new TimerPickerInitJob(picker, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((TimerPickerInitJob) create((CoroutineScope) obj, (Continuation2) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int i;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        Common.throwOnFailure(obj);
        // Evaluates to 99, the largest value any picker shows.
        int max = Math.max(99, Math.max(59, 59));
        int i2 = TimerPicker.DEFAULT_VALUE;
        TimerPicker timerPicker = picker;
        ArrayList arrayList = new ArrayList();
        // Values 0 to 10 are labelled by the picker's time-component formatter.
        for (i = 0; i < 11; i++) {
            arrayList.add(((IntegerFormatter) timerPicker.getTimeComponentFormatter()).format(i));
        }
        // Values 11 up to 99 use plain decimal text. The equality check before the increment stops
        // the loop at 99 inclusive, so the list ends with 100 labels whose index equals their
        // value.
        if (11 <= max) {
            int i3 = 11;
            while (true) {
                arrayList.add(String.valueOf(i3));
                if (i3 == max) {
                    break;
                }
                i3++;
            }
        }
        // IntRange is inclusive, so hours get 100 labels (0 to 99), and minutes and seconds get 60
        // each (0 to 59).
        TimerPicker.setDisplayedValues(timerPicker, TimerPicker.getHoursPicker(timerPicker), CollectionsKt.slice(arrayList, new IntRange(0, 99)));
        TimerPicker.setDisplayedValues(timerPicker, TimerPicker.getMinutesPicker(timerPicker), CollectionsKt.slice(arrayList, new IntRange(0, 59)));
        TimerPicker.setDisplayedValues(timerPicker, TimerPicker.getSecondsPicker(timerPicker), CollectionsKt.slice(arrayList, new IntRange(0, 59)));
        // One callback of variant 0 serves all three pickers, so a change on any of them triggers
        // the same haptic feedback.
        ViewCallback viewCallback = new ViewCallback(timerPicker, 0);
        TimerPicker.getHoursPicker(timerPicker).addOnValueChangedListener(new NumberPickerListenerAdapter(viewCallback));
        TimerPicker.getMinutesPicker(timerPicker).addOnValueChangedListener(new NumberPickerListenerAdapter(viewCallback));
        TimerPicker.getSecondsPicker(timerPicker).addOnValueChangedListener(new NumberPickerListenerAdapter(viewCallback));
        return Unit.INSTANCE;
    }
}
