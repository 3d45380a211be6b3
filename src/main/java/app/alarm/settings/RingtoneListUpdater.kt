/*
 * Builds the ringtone list shown by the picker. It puts a system-default entry ahead of the given
 * items, marks one entry as selected and emits the list through the view model's state. If a
 * ringtone was waiting to be played, it plays it once and then clears it.
 */
package app.alarm.settings

import android.content.ContentResolver
import android.media.RingtoneManager
import android.net.Uri
import app.alarm.settings.RingtonePickerViewModel.RingtoneListItem
import app.alarm.sound.AlarmSound

class RingtoneListUpdater(private val store: RingtonePickerViewModel) {

    suspend fun update(items: List<RingtoneListItem>) {
        val defaultAlarmName = store.defaultName.value
        // If the system has no default alarm URI, an android.resource URI to this app's raw ping1
        // sound is used instead.
        val uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)?.let { Uri.parse(it.toString()) }
            ?: Uri.Builder()
                .scheme(ContentResolver.SCHEME_ANDROID_RESOURCE)
                .authority(store.application.packageName)
                .path(R.raw.ping1.toString())
                .build()

        val systemDefaultItem = RingtoneListItem(defaultAlarmName, AlarmSound(store.defaultName.value, uri))

        // The default entry is at index 0, so each given item moves up by one; the item passed at
        // 0 ends at 1.
        val combinedList = (listOf(systemDefaultItem) + items).toMutableList()

        val activeIndex = store.findSelectedIndex(combinedList)
        // Only the entry at this index is flagged; the others keep their own selected state.
        combinedList[activeIndex] = combinedList[activeIndex].withSelected(true)
        store.ringtonesState.emit(combinedList)

        // currentUri is cleared after playback, so a later update does not play it again.
        store.currentUri?.let {
            store.playByName(it)
            store.currentUri = null
        }
    }
}
