/*
 * Coroutine block that rebuilds the ringtone list shown by the fragment. It reads the current
 * ringtone list, a boolean from uiStateFlow and a boolean from ringtoneUriFlow from the fragment's
 * view model. It maps each entry to a RingtoneItem carrying its position and hands the finished
 * list to the ringtone adapter. create and invoke start a fresh instance for each Unit signal, and
 * invokeSuspend completes in one pass without suspending.
 */
package app.alarm.settings;

import U9.b_2;
import V9.a_2;
import W9.j_2;

import androidx.recyclerview.widget.l0_2;

import app.alarm.sound.AlarmSound;
import app.ringtone.RingtoneAdapter;

import java.util.ArrayList;
import java.util.List;

import ja.u_2;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;

import na.D_2;

import settings.list.RingtoneItem;

public final class ProductListCollector extends j_2 implements Function2 {

    public final AlarmSoundSettingsFragment owner;

    public ProductListCollector(AlarmSoundSettingsFragment alarmSoundSettingsFragment, b_2 continuation2) {
        super(2, continuation2);
        this.owner = alarmSoundSettingsFragment;
    }

    @Override
    public final b_2 create(Object obj, b_2 continuation2) {
        // Each run gets a new instance bound to the same fragment; the Unit argument carries no
        // data.
        return new ProductListCollector(this.owner, continuation2);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((ProductListCollector) create((Unit) obj, (b_2) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        a_2 coroutineSingletons = a_2.COROUTINE_SUSPENDED;
        D_2.U(obj);
        AlarmSoundSettingsFragment.Companion companion = AlarmSoundSettingsFragment.Companion;
        AlarmSoundSettingsFragment alarmSoundSettingsFragment = this.owner;
        // Reads the flow's current value synchronously, so the list reflects the view model at the
        // moment this block runs.
        List list = (List) alarmSoundSettingsFragment.getViewModel().ringtonesFlow.a.getValue();
        u_2 ringtonesAdapterKProperty = AlarmSoundSettingsFragment.delegatedProperties[1];
        l0_2 ringtonesAdapter = (RingtoneAdapter) alarmSoundSettingsFragment.ringtonesAdapterProperty.getValue(alarmSoundSettingsFragment, ringtonesAdapterKProperty);
        List list2 = list;
        // Presized to the source list's size, or 10 when the source is not a Collection.
        ArrayList arrayList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(list2, 10));
        int i = 0;
        for (Object obj2 : list2) {
            // Guards the running index against wrapping past Integer.MAX_VALUE.
            if (i < 0) {
                CollectionsKt.throwIndexOverflow();
            }
            RingtonePickerViewModel.RingtoneListItem ringtoneListItem = (RingtonePickerViewModel.RingtoneListItem) obj2;
            String str = ringtoneListItem.name;
            boolean selected = ringtoneListItem.isSelected;
            // True only when the item is selected and the uiStateFlow value is true; a selected
            // item with the flag false gives false.
            boolean booleanValue = ringtoneListItem.isSelected && ((Boolean) alarmSoundSettingsFragment.getViewModel().uiStateFlow.a.getValue()).booleanValue();
            // The same ringtoneUriFlow value is read for every item, so all items built in one
            // pass share it.
            boolean currentRingtone = ((Boolean) alarmSoundSettingsFragment.getViewModel().ringtoneUriFlow.a.getValue()).booleanValue();
            // A separate listener is created for each item, all of kind 1 and bound to the
            // fragment.
            SwitchChangeListener switchChangeListener = new SwitchChangeListener(alarmSoundSettingsFragment, 1);
            AlarmSound alarmSound = ringtoneListItem.sound;
            // Position i is the item's index in the source list, starting at 0; for example, the
            // third entry gets 2.
            arrayList2.add(new RingtoneItem(i, str, selected, booleanValue, currentRingtone, alarmSound, switchChangeListener));
            i++;
        }
        // The complete list is passed to the adapter once, after every item has been built.
        ringtonesAdapter.a(arrayList2);
        return Unit.INSTANCE;
    }
}
