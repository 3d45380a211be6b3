/*
 * Coroutine block that stores an alarm duration in preferences as a seconds count. invoke unwraps
 * the Duration's raw long, create keeps that long in a fresh instance, and invokeSuspend converts
 * it to seconds and writes the result to alarmDurationPref of the owner's AlarmPreferences. It
 * finishes in one pass and returns Unit.
 */
package app.alarm.settings;

import U9.b_2;
import V9.a_2;
import W9.j_2;

import app.settings2.AlarmPreferences;
import app.time.Duration;
import app.time.DurationCompanion;
import app.time.TimeUnit2;

import ja.u_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import na.D_2;

public final class SetDurationSecondsCoroutine extends j_2 implements Function2 {

    public long duration;
    public final RingtonePickerViewModel owner;

    public SetDurationSecondsCoroutine(RingtonePickerViewModel ringtonePickerViewModel, b_2 continuation2) {
        super(2, continuation2);
        this.owner = ringtonePickerViewModel;
    }

    @Override
    public final b_2 create(Object obj, b_2 continuation2) {
        SetDurationSecondsCoroutine setDurationSecondsCoroutine = new SetDurationSecondsCoroutine(this.owner, continuation2);
        // Only the raw long is stored on the new instance; the Duration argument itself is not
        // kept.
        setDurationSecondsCoroutine.duration = ((Duration) obj).rawValue;
        return setDurationSecondsCoroutine;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        long j = ((Duration) obj).rawValue;
        b_2 continuation2 = (b_2) obj2;
        return ((SetDurationSecondsCoroutine) create(new Duration(j), continuation2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        a_2 coroutineSingletons = a_2.COROUTINE_SUSPENDED;
        D_2.U(obj);
        long j = this.duration;
        AlarmPreferences alarmPreferences = (AlarmPreferences) this.owner.preferences;
        DurationCompanion durationCompanion = Duration.Companion;
        // The (int) cast keeps only the low 32 bits of the long, so a seconds count above
        // Integer.MAX_VALUE does not survive intact.
        Integer num = Integer.valueOf((int) Duration.toLong(j, TimeUnit2.SECONDS));
        u_2[] kPropertyArr = AlarmPreferences.delegatedProperties;
        // Property metadata at index 14 is passed along with the value to the delegate's setter.
        alarmPreferences.alarmDurationPref.setValue(alarmPreferences, kPropertyArr[14], num);
        return Unit.INSTANCE;
    }
}
