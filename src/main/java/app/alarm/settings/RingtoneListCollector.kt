/*
 * Wraps a downstream collector and turns each emitted list of RingtoneEntry into
 * RingtoneListItems, each keeping the entry name and pairing it with an AlarmSound built from its
 * parsed uri string.
 */
package app.alarm.settings

import android.net.Uri
import app.alarm.sound.AlarmSound
import kotlinx.coroutines.flow.FlowCollector
import ringtones.RingtoneEntry

class RingtoneListCollector(
    private val collector: FlowCollector<Any?>
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        val list = (value as List<RingtoneEntry>).map {
            val name = it.name
            RingtonePickerViewModel.RingtoneListItem(
                name,
                AlarmSound(name, Uri.parse(it.uri))
            )
        }
        collector.emit(list)
    }
}
