/*
 * Saves a given title as the alarmName of the store's AlarmPreferences.
 */
package app.alarm.settings

import app.settings2.AlarmPreferences

class RingtoneTitleSetter(private val store: RingtonePickerViewModel) {

    fun setTitle(title: String) {
        (store.preferences as AlarmPreferences).alarmName = title
    }
}
