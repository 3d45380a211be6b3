/*
 * Function0 with two actions chosen by kind. Kind 0 returns a string formatted by the owner's
 * string provider from a fixed resource id with no format arguments. Any other kind clears the
 * listener on the owner's ringtone player and returns Unit.
 */
package app.alarm.settings;

import app.alarm.sound2.TimedRingtonePlayer;
import app.support2.StringProvider;
import app.support2.StringResourceProvider;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ResourceStringSupplier implements Function0 {

    public final int kind;
    public final RingtonePickerViewModel owner;

    public ResourceStringSupplier(RingtonePickerViewModel ringtonePickerViewModel, int i) {
        this.kind = i;
        this.owner = ringtonePickerViewModel;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                StringProvider stringProvider = this.owner.getStringProvider();
                Object[] objArr = new Object[0];
                return ((StringResourceProvider) stringProvider).getFormattedString(2132017290, objArr);
            default:
                ((TimedRingtonePlayer) this.owner.getRingtonePlayer()).setListener(null);
                return Unit.INSTANCE;
        }
    }
}
