/*
 * Coroutine block that writes a Boolean into alarmCrescendoPref of the owner's AlarmPreferences.
 * create copies the flag into a fresh instance, invoke unboxes and reboxes the argument before
 * starting that instance, and invokeSuspend performs one write and returns Unit.
 */
package app.alarm.settings;

import U9.b_2;
import V9.a_2;
import W9.j_2;

import app.settings2.AlarmPreferences;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import na.D_2;

public final class SetQuaternaryFlagCoroutine extends j_2 implements Function2 {

    public boolean value;
    public final RingtonePickerViewModel owner;

    public SetQuaternaryFlagCoroutine(RingtonePickerViewModel ringtonePickerViewModel, b_2 continuation2) {
        super(2, continuation2);
        this.owner = ringtonePickerViewModel;
    }

    @Override
    public final b_2 create(Object obj, b_2 continuation2) {
        SetQuaternaryFlagCoroutine setQuaternaryFlagCoroutine = new SetQuaternaryFlagCoroutine(this.owner, continuation2);
        // A null or non-Boolean argument throws here, before any write.
        setQuaternaryFlagCoroutine.value = ((Boolean) obj).booleanValue();
        return setQuaternaryFlagCoroutine;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((SetQuaternaryFlagCoroutine) create(Boolean.valueOf(((Boolean) obj).booleanValue()), (b_2) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        a_2 coroutineSingletons = a_2.COROUTINE_SUSPENDED;
        D_2.U(obj);
        boolean z = this.value;
        AlarmPreferences alarmPreferences = (AlarmPreferences) this.owner.preferences;
        // Property metadata at index 12 goes with this preference.
        alarmPreferences.alarmCrescendoPref.setValue(alarmPreferences, AlarmPreferences.delegatedProperties[12], Boolean.valueOf(z));
        return Unit.INSTANCE;
    }
}
